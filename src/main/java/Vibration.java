public class Vibration
{

    public static void idle(int i, int j)
    {
    }

    public static void vibrate(int i, long l)
    {
        // AppState.initDisplay must have run first; i is ignored and l is narrowed to int.
        AppState.display.vibrate((int)l);
    }

    public Vibration()
    {
    }
}
