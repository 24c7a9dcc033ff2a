/*
 * Draws a whole image through Graphics.drawRegion, turning the rotation and mirror codes used by
 * TextRenderer and TileSheet into Sprite transforms.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GraphicsRegionDrawer
    implements RegionRenderer
{

    public Graphics graphics;

    public GraphicsRegionDrawer(Graphics g)
    {
        graphics = g;
    }

    public void drawRegion(Image img, int x, int y, int anchor, int rotation)
    {
        int transform;
        // Sprite rotations turn clockwise, so 90 maps to TRANS_ROT270 and 270 to TRANS_ROT90. 8192
        // and 16384 are the 0x2000 and 0x4000 flags TileSheet tests; any other value, including 0,
        // draws unchanged.
        switch (rotation)
        {
            case 90:
                transform = Sprite.TRANS_ROT270;
                break;

            case 180:
                transform = Sprite.TRANS_ROT180;
                break;

            case 270:
                transform = Sprite.TRANS_ROT90;
                break;

            case 8192:
                transform = Sprite.TRANS_MIRROR;
                break;

            case 16384:
                transform = Sprite.TRANS_MIRROR_ROT180;
                break;

            default:
                transform = Sprite.TRANS_NONE;
                break;
        }
        graphics.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
    }
}
