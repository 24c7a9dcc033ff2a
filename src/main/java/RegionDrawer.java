import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class RegionDrawer {
    public Graphics graphics;

    public RegionDrawer(Graphics g) {
        graphics = g;
    }

    public final void drawTransformed(Image img, int x, int y, int anchor, int transform) {
        // Maps rotation/mirror flags to drawRegion transform codes
        int op;
        // Any value other than these five becomes TRANS_NONE, drawing the image unchanged.
        switch (transform) {
            case 180: op = Sprite.TRANS_ROT180; break;
            case 270: op = Sprite.TRANS_ROT90; break;
            case 90: op = Sprite.TRANS_ROT270; break;
            case 8192: op = Sprite.TRANS_MIRROR; break;
            case 16384: op = Sprite.TRANS_MIRROR_ROT180; break;
            default: op = Sprite.TRANS_NONE; break;
        }
        // The whole image is the source region, so the anchor point refers to the transformed
        // image bounds.
        graphics.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), op, x, y, anchor);
    }
}
