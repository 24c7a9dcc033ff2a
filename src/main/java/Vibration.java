public class Vibration
{

    public static void idle(int i, int j)
    {
    }

    public static void vibrate(int strength, long duration)
    {
        // AppState.initDisplay must have run first; strength is ignored, duration cut to int.
        AppState.display.vibrate((int)duration);
    }

    public Vibration()
    {
    }
}
