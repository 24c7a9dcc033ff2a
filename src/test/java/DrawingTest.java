/*
 * Tests drawing helpers on off-screen images in the emulator device: character-to-tile mapping,
 * text layout, fills and image drawing, tile anchors and clipping, rotation and mirror codes,
 * canvas sizes and key routing. Every font tile is filled with its own colour and a 2 x 2 image
 * holds one colour per quadrant, so each check is a single pixel read whose colour names the tile
 * or quadrant that landed there.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.DeviceDisplay;

public class DrawingTest
{

    private static final int WHITE = 0xffffff;

    @BeforeClass
    public static void device() throws Exception
    {
        // Images need the emulator's device, which is started only if no test has made one yet.
        Emulator.device();
    }

    private static Image canvas()
    {
        Image image = Image.createImage(60, 40);
        TextRenderer.fillWhite(image.getGraphics(), 60, 40);
        return image;
    }

    private static int pixel(Image image, int x, int y)
    {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masks off the alpha byte so results compare with plain RGB values.
        return rgb[0] & 0xffffff;
    }

    /**
     * A font sheet of 19 x 7 tiles of 7 x 9 px, tile n filled with colour n + 1.
     */
    private static TileSheet font()
    {
        Image sheet = Image.createImage(133, 63);
        Graphics g = sheet.getGraphics();
        for (int n = 0; n < 133; n++)
        {
            g.setColor(n + 1);
            // Tile n sits at column n % 19 and row n / 19; tile 25, for example, covers x 42..48
            // and y 9..17.
            g.fillRect(n % 19 * 7, n / 19 * 9, 7, 9);
        }
        return new TileSheet(sheet, 19, 7);
    }

    /**
     * Top-left 1, top-right 2, bottom-left 3, bottom-right 4.
     */
    private static Image quadrants()
    {
        Image image = Image.createImage(2, 2);
        Graphics g = image.getGraphics();
        for (int n = 0; n < 4; n++)
            TextRenderer.fillRect(g, n % 2, n / 2, 1, 1, n + 1);
        return image;
    }

    @Test
    public void charIndexMapsEachRangeAndFallsBackToASpace()
    {
        assertEquals(32, TextRenderer.charIndex('A'));
        assertEquals(57, TextRenderer.charIndex('Z'));
        assertEquals(64, TextRenderer.charIndex('a'));
        assertEquals(89, TextRenderer.charIndex('z'));
        assertEquals(15, TextRenderer.charIndex('0'));
        assertEquals(24, TextRenderer.charIndex('9'));
        assertEquals(0, TextRenderer.charIndex('!'));
        assertEquals(31, TextRenderer.charIndex('@'));
        assertEquals(93, TextRenderer.charIndex('~'));
        assertEquals(95, TextRenderer.charIndex('\u00e4'));
        assertEquals(129, TextRenderer.charIndex(':'));
        assertEquals(132, TextRenderer.charIndex('\u00fb'));
        // A space, a backslash and a CJK character all fall back to spaceIndex.
        assertEquals(TextRenderer.spaceIndex, TextRenderer.charIndex(' '));
        assertEquals(TextRenderer.spaceIndex, TextRenderer.charIndex('\\'));
        assertEquals(TextRenderer.spaceIndex, TextRenderer.charIndex('\u4e00'));
    }

    @Test
    public void drawTextAdvancesGlyphsAndSpacesAndRaisesExtraGlyphs()
    {
        Image image = canvas();
        Graphics g = image.getGraphics();
        // Tile colour is index + 1, so 65 marks 'a', 66 'b', 67 'c' and 96 the a-umlaut. Glyphs
        // are 7 px wide and advance 8, so 'a' fills x 10..16 and 'b' starts at 18; a space
        // advances only 3, putting 'c' at 26 + 3 = 29.
        TextRenderer.drawText(g, font(), 10, 20, "ab c\u00e4");
        assertEquals(65, pixel(image, 10, 20));
        assertEquals(65, pixel(image, 16, 28));
        assertEquals(WHITE, pixel(image, 17, 20));
        assertEquals(66, pixel(image, 18, 20));
        assertEquals(WHITE, pixel(image, 28, 20));
        assertEquals(67, pixel(image, 29, 20));
        // The a-umlaut is drawn 3 px above y 20, covering y 17..25, so y 26 is blank.
        assertEquals(96, pixel(image, 37, 17));
        assertEquals(WHITE, pixel(image, 37, 26));
        // Width is 8 + 8 + 3 + 8 = 27.
        assertEquals(37 - 10, TextRenderer.textWidth("ab c"));
    }

    @Test
    public void fillsAndImagesKeepTheCallersColour()
    {
        Image image = canvas();
        Graphics g = image.getGraphics();
        g.setColor(0x123456);
        TextRenderer.fillRect(g, 1, 1, 2, 2, 0xff0000);
        TextRenderer.drawImage(g, null, 0, 0);
        TextRenderer.drawImage(g, quadrants(), 10, 10);
        TextRenderer.drawImageTransformed(g, quadrants(), 20, 10, 0);
        // Turning by 180 puts the bottom-right quadrant, colour 4, at the top-left pixel.
        TextRenderer.drawImageTransformed(g, quadrants(), 30, 10, 180);
        assertEquals(0xff0000, pixel(image, 2, 2));
        assertEquals(WHITE, pixel(image, 3, 3));
        assertEquals(1, pixel(image, 10, 10));
        assertEquals(1, pixel(image, 20, 10));
        assertEquals(4, pixel(image, 30, 10));
        TextRenderer.fillWhite(g, 60, 40);
        assertEquals(WHITE, pixel(image, 2, 2));
        assertEquals(0x123456, g.getColor());
    }

    @Test
    public void drawTileHonoursAnchorsAndRestoresTheClip()
    {
        Image image = canvas();
        Graphics g = image.getGraphics();
        g.setClip(0, 0, 50, 30);
        TileSheet sheet = font();
        sheet.drawTile(g, 10, 10, 25, 0);
        assertEquals(26, pixel(image, 10, 10));
        assertEquals(26, pixel(image, 16, 18));
        assertEquals(WHITE, pixel(image, 17, 10));
        sheet.drawTile(g, 30, 10, 26, 1 | 2);
        // Anchor 1 | 2 centres the 7 x 9 tile on (30, 10): x 27..33 and y 6..14.
        assertEquals(27, pixel(image, 27, 6));
        assertEquals(WHITE, pixel(image, 26, 6));
        sheet.drawTile(g, 50, 20, 27, 8 | 32);
        // Anchor 8 | 32 puts the tile's bottom-right corner at (49, 19), covering x 43..49 and y
        // 11..19.
        assertEquals(28, pixel(image, 43, 11));
        assertEquals(28, pixel(image, 49, 19));
        // The tile is one colour, so only placement shows: 8192 alone places like anchor 0, and
        // 16384 | 1 centres horizontally at 37 - 3 = 34.
        sheet.drawTile(g, 18, 20, 25, 8192);
        assertEquals(26, pixel(image, 18, 20));
        assertEquals(26, pixel(image, 24, 28));
        sheet.drawTile(g, 37, 20, 25, 16384 | 1);
        assertEquals(26, pixel(image, 34, 20));
        assertEquals(26, pixel(image, 40, 28));
        // Indices -1 and 134 lie outside the sheet's 133 tiles; afterwards the clip must still be
        // the 50 x 30 rectangle set above.
        sheet.drawTile(g, 0, 30, -1, 0);
        sheet.drawTile(g, 0, 30, 134, 0);
        assertEquals(WHITE, pixel(image, 0, 30));
        assertEquals(0, g.getClipX());
        assertEquals(0, g.getClipY());
        assertEquals(50, g.getClipWidth());
        assertEquals(30, g.getClipHeight());
    }

    @Test
    public void bothDrawersMapRotationAndMirrorCodesAlike()
    {
        // Each row holds a code and the colours expected at (0, 0) and (1, 0): 90 brings the right
        // column to the top, 180 the bottom row reversed, 270 the left column, 8192 mirrors left
        // to right, 16384 top to bottom, and 45 draws unchanged.
        int[][] codes = {{0, 1, 2}, {90, 2, 4}, {180, 4, 3}, {270, 3, 1}, {8192, 2, 1}, {16384, 3, 4}, {45, 1, 2}};
        for (int[] code : codes)
        {
            Image image = canvas();
            Graphics g = image.getGraphics();
            RendererFactory.createRenderer(g).drawRegion(quadrants(), 0, 0, 0, code[0]);
            // The second drawer draws 10 px to the right on the same canvas, and both must give
            // the same pixels.
            DrawerFactory.getDrawer(g).drawTransformed(quadrants(), 10, 0, 0, code[0]);
            assertEquals("code " + code[0], code[1], pixel(image, 0, 0));
            assertEquals("code " + code[0], code[2], pixel(image, 1, 0));
            assertEquals("code " + code[0], code[1], pixel(image, 10, 0));
            assertEquals("code " + code[0], code[2], pixel(image, 11, 0));
        }
    }

    @Test
    public void canvasesFillTheScreenAndGameCanvasTakesInjectedKeys()
    {
        DeviceDisplay screen = DeviceFactory.getDevice().getDeviceDisplay();
        final int[] keys = new int[2];
        GameCanvas canvas = new GameCanvas()
        {
            protected void keyPressed(int key)
            {
                keys[0] = key;
            }

            protected void keyReleased(int key)
            {
                keys[1] = key;
            }
        };
        canvas.pressKey(-6);
        canvas.releaseKey(-7);
        assertEquals(-6, keys[0]);
        assertEquals(-7, keys[1]);
        // A GameCanvas is 299 px high, while the other two canvases fill the full screen height.
        assertEquals(299, canvas.getHeight());
        assertEquals(screen.getFullWidth(), canvas.getWidth());
        assertEquals(screen.getFullHeight(), new i().getHeight());
        assertEquals(screen.getFullHeight(), new FullScreenCanvas().getHeight());
    }
}
