/*
 * Calls the given Thread's run() directly on the timer's thread, without starting it.
 */
import java.util.TimerTask;

public class TimerAction extends TimerTask
{

    private Thread target;

    public TimerAction(Thread t)
    {
        target = t;
    }

    public void run()
    {
        target.run();
    }
}
