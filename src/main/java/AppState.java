/*
 * Static holder for process-wide state shared by the other classes, all set to defaults by the
 * static block when the class loads. display stays null until initDisplay runs, which
 * Pong.startApp does first, so Vibration.vibrate must not be called before that.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class AppState
{

    public static Hashtable cache;
    public static boolean muted;
    public static boolean paused;
    public static Boolean cachedFlag;
    public static Display display;
    private static long startTime;
    private static long lastTime;
    public static boolean ready;
    public static Canvas canvas;
    public static SoundPlayer currentSound;

    public AppState()
    {
    }

    public static void initDisplay(MIDlet midlet)
    {
        display = Display.getDisplay(midlet);
    }

    static 
    {
        cache = new Hashtable();
        muted = false;
        paused = false;
        cachedFlag = null;
        startTime = 0L;
        lastTime = 0L;
        ready = false;
        canvas = null;
        currentSound = null;
    }
}
