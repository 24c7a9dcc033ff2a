import javax.microedition.lcdui.Image;

public interface RegionRenderer
{

    /**
     * Draws the image at x, y with the given anchor and transform code.
     */
    public abstract void drawRegion(Image image, int x, int y, int anchor, int transform);
}
