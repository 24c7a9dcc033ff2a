/*
 * Wraps a Graphics in a GraphicsRegionDrawer, returning a new one on each call.
 */
import javax.microedition.lcdui.Graphics;

public class RendererFactory
{

    public static RegionRenderer createRenderer(Graphics graphics)
    {
        return new GraphicsRegionDrawer(graphics);
    }

    public RendererFactory()
    {
    }
}
