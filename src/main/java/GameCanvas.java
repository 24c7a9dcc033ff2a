/*
 * Full-screen canvas with a fixed 299-pixel height whose pressKey and releaseKey let other classes
 * call its protected key handlers.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas
{

    public void paint(Graphics g)
    {
    }

    public void pressKey(int key)
    {
        keyPressed(key);
    }

    public void releaseKey(int key)
    {
        keyReleased(key);
    }

    public int getHeight()
    {
        return 299;
    }

    public GameCanvas()
    {
        setFullScreenMode(true);
    }
}
