/*
 * MIDlet entry point. startApp stores the display in AppState and then calls showCanvas, which on
 * its first call puts the SkipStoneGame in state 0, starts its thread and shows it. While started
 * is true, later startApp calls only store the display again. exitApp drops the canvas and ends
 * the MIDlet.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Pong extends MIDlet
{
    
    private SkipStoneGame canvas;
    private Display display;
    private boolean firstStart;
    public boolean started = false;

    public Pong()
    {
        firstStart = true;
        canvas = new SkipStoneGame(this);
    }

    public void showCanvas()
    {
        if(started)
            return;
        started = true;
        if(firstStart)
        {
            canvas.setGameState((byte)0);
            firstStart = false;
        }
        display = Display.getDisplay(this);
        canvas.startThread();
        display.setCurrent(canvas);
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
    }

    public void exitApp()
    {
        try
        {
            canvas = null;
            destroyApp(false);
            notifyDestroyed();
        }
        catch(Exception _ex) { }
    }

    public void startApp()
    {
        AppState.initDisplay(this);
        showCanvas();
    }
}
