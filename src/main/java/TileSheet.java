/*
 * Cuts one image into a grid of equal tiles and draws single tiles by clipping. drawTile narrows
 * the clip to a tile-sized box at the target point and draws the whole sheet shifted so the chosen
 * tile lands in that box. It then restores the caller's clip.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileSheet
{

    public Image image;
    public int columns;
    public int rows;
    public int tileWidth;
    public int tileHeight;
    public int tileCount;

    public void reset()
    {
    }

    /**
     * Tile size uses integer division, so leftover pixels at the right or bottom are never drawn.
     * A null image gives size 0, and drawTile then draws nothing; a column or row count of 0 with
     * an image throws ArithmeticException.
     */
    public TileSheet(Image img, int col, int row)
    {
        image = img;
        columns = col;
        rows = row;
        if (image != null)
        {
            tileWidth = image.getWidth() / columns;
            tileHeight = image.getHeight() / rows;
        }
        else
        {
            tileWidth = 0;
            tileHeight = 0;
        }
        tileCount = columns * rows;
    }

    public void drawTile(Graphics g, int x, int y, int tile, int anchor)
    {
        if (image == null) return;
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        if (tile < 0 || tile > tileCount) 
            return;
        if ((anchor & Graphics.HCENTER) == Graphics.HCENTER) x -= tileWidth >> 1;
        if ((anchor & Graphics.VCENTER) == Graphics.VCENTER) y -= tileHeight >> 1;
        if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM) y -= tileHeight;
        if ((anchor & Graphics.RIGHT) == Graphics.RIGHT) x -= tileWidth;
        g.setClip(x, y, tileWidth, tileHeight);
        g.clipRect(x, y, tileWidth, tileHeight);
        // For example, with 16 columns, tile 35 is column 3, row 2; with 8x10 tiles the sheet is
        // drawn at x-24, y-20.
        int actualCol = tile % columns;
        int actualRow = tile / columns;
        // The 0x2000 and 0x4000 bits remap the column or row index and shift the origin one more
        // tile. The sheet is then drawn through a RegionRenderer with the matching mirror
        // transform.
        if ((anchor & 0x2000) == 0x2000) actualCol = (columns - 2) - actualCol;
        if ((anchor & 0x4000) == 0x4000) actualRow = (rows - 2) - actualRow;
        x -= actualCol * tileWidth;
        y -= actualRow * tileHeight;
        if ((anchor & 0x2000) == 0x2000) x -= tileWidth;
        if ((anchor & 0x4000) == 0x4000) y -= tileHeight;
        if ((anchor & 0x6000) == 0) g.drawImage(image, x, y, 0);
        else
        {
            RendererFactory.createRenderer(g).drawRegion(image, x, y, 0, anchor & 0x6000);
        }
        g.setClip(clipX, clipY, clipW, clipH);
        g.clipRect(clipX, clipY, clipW, clipH);
    }
}
