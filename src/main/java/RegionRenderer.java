import javax.microedition.lcdui.Image;

public interface RegionRenderer
{

    /**
     * Draws the image at i, j with anchor k and transform code l.
     */
    public abstract void drawRegion(Image image, int i, int j, int k, int l);
}
