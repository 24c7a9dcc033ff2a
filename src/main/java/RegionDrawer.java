import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RegionDrawer {
    public Graphics graphics;

    public RegionDrawer(Graphics g) {
        graphics = g;
    }

    public final void drawTransformed(Image img, int x, int y, int anchor, int transform) {
        // Maps rotation/mirror flags to drawRegion transform codes
        int op;
        // Any value other than these six becomes 0, drawing the image unchanged.
        switch (transform) {
            case 180: op = 3; break;
            case 270: op = 5; break;
            case 90: op = 6; break;
            case 8192: op = 2; break;
            case 16384: op = 1; break;
            default: op = 0; break;
        }
        // The whole image is the source region, so the anchor point refers to the transformed
        // image bounds.
        graphics.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), op, x, y, anchor);
    }
}
