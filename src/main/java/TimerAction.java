import java.util.TimerTask;

public class TimerAction extends TimerTask
{

    private Thread target;

    public void run()
    {
        target.run();
    }
}
