/*
 * Draws and measures text with a bitmap font held in a TileSheet, and offers small fill and image
 * helpers. charIndex turns each character into a tile index, and drawText draws those tiles left
 * to right. textWidth adds up the same advances, so text can be sized before it is drawn.
 * fillWhite and fillRect restore the previous color after filling.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextRenderer
{

    public static int alignLeft = 0;
    /**
     * Marker returned for spaces and for characters with no glyph; drawText and textWidth treat
     * both as a 3-pixel gap.
     */
    public static int spaceIndex = 10101;
    /**
     * Characters whose glyphs start at tile 95, in this order; charIndex searches here only after
     * the fixed ranges and the switch.
     */
    private static int extendedChars[] = {
        228, 246, 252, 223, 196, 214, 220, 224, 226, 231,
        232, 233, 234, 238, 239, 244, 197, 199, 200, 201, 
        202, 206, 207, 225, 237, 241, 243, 250, 161, 209, 
        211, 218, 236, 249, 58, 192, 191, 251
    };

    public static void fillWhite(Graphics graphics, int width, int height)
    {
        int oldColor = graphics.getColor();
        graphics.setColor(0xffffff);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(oldColor);
    }

    public static void drawImage(Graphics graphics, Image image, int x, int y)
    {
        if (image == null)
            return;
        graphics.drawImage(image, x, y, 0);
    }

    /**
     * A transform of 0 draws directly; any other value goes through a RegionRenderer, which
     * handles the codes GraphicsRegionDrawer maps.
     */
    public static void drawImageTransformed(Graphics graphics, Image image, int x, int y, int transform)
    {
        if (image == null)
            return;
        if (transform == 0) graphics.drawImage(image, x, y, 0);
        else
        {
            RendererFactory.createRenderer(graphics).drawRegion(image, x, y, 0, transform);
        }
    }

    /**
     * Draws each glyph anchored top-left at x and advances 8 px (7 wide plus a 1 px gap), or 3 px
     * for a space. For example, "Hi" at x=10 draws H at 10 and i at 18. y is reset for each
     * character so a raised glyph does not shift the next one.
     */
    public static void drawText(Graphics graphics, TileSheet tileSheet, int x, int y, String text)
    {
        int len = text.length();
        char chars[] = new char[len];
        text.getChars(0, len, chars, 0);
        int origY = y;
        for (int i = 0; i < len; i++)
        {
            y = origY;
            int index = charIndex(chars[i]);
            if(index == spaceIndex)
            {
                x += 3;
                continue;
            }
            // Tiles above 94 come from extendedChars and are drawn 3 px higher.
            if (index > 94) 
                y -= 3;
            int w = 7;
            if (index == spaceIndex) w = 20;
            tileSheet.drawTile(graphics, x, y, index, 0);
            x += w + 1;
        }
    }

    /**
     * Counts 8 px per glyph, as drawText advances, and 3 per space, e.g. "Hi there" gives
     * 7 * 8 + 3 = 59.
     */
    public static int textWidth(String text)
    {
        int len = text.length();

        char[] chars = new char[len];
        text.getChars(0, len, chars, 0);
        
        int width = 0;
        for (int i = 0; i < len; i++)
        {
            if(charIndex(chars[i]) == spaceIndex)
                width += 3;
            else 
                width += 8;
        }
        return width;
    }

    /**
     * Maps '!' to '/' onto 0-14, digits onto 15-24, ';' to '@' onto 26-31, 'A'-'Z' onto 32-57, '['
     * onto 58, ']' to '`' onto 60-63, 'a'-'z' onto 64-89, '|' to '~' onto 91-93, and extendedChars
     * entries onto 95 upward. Space and anything else give spaceIndex. For example, 'C' gives 32 +
     * 2 = 34.
     */
    public static int charIndex(char c)
    {
        int index = -1;
        if (c >= 'A' && c <= 'Z')
        {
            index = 32 + (c - 'A');
        }
        else if (c >= 'a' && c <= 'z')
        {
            index = 64 + (c - 'a');
        }
        else if (c >= '0' && c <= '9')
        {
            index = 15 + (c - '0');
        }
        else
        {
            switch (c)
            {
                case ' ':
                    index = spaceIndex;
                    break;

                case '!':
                    index = 0;
                    break;

                case '"':
                    index = 1;
                    break;

                case '#':
                    index = 2;
                    break;

                case '$':
                    index = 3;
                    break;

                case '%':
                    index = 4;
                    break;

                case '&':
                    index = 5;
                    break;

                case '\'':
                    index = 6;
                    break;

                case '(':
                    index = 7;
                    break;

                case ')':
                    index = 8;
                    break;

                case '*':
                    index = 9;
                    break;

                case '+':
                    index = 10;
                    break;

                case ',':
                    index = 11;
                    break;

                case '-':
                    index = 12;
                    break;

                case '.':
                    index = 13;
                    break;

                case '/':
                    index = 14;
                    break;

                case '[':
                    index = 58;
                    break;

                case ']':
                    index = 60;
                    break;

                case '^':
                    index = 61;
                    break;

                case '_':
                    index = 62;
                    break;

                case '`':
                    index = 63;
                    break;

                case '|':
                    index = 91;
                    break;

                case '}':
                    index = 92;
                    break;

                case '~':
                    index = 93;
                    break;

                case ';':
                    index = 26;
                    break;

                case '<':
                    index = 27;
                    break;

                case '=':
                    index = 28;
                    break;

                case '>':
                    index = 29;
                    break;

                case '?':
                    index = 30;
                    break;

                case '@':
                    index = 31;
                    break;

                default:
                    for (int i = 0; i < extendedChars.length; i++)
                    {
                        if (c == extendedChars[i])
                        {
                            index = 95 + i;
                            break;
                        }
                    }

                    // A character found nowhere is drawn and measured as a space instead of
                    // failing.
                    if (index == -1) index = spaceIndex;
                    break;
            }
        }
        return index;
    }

    public static void fillRect(Graphics graphics, int x, int y, int width, int height, int color)
    {
        int oldColor = graphics.getColor();
        graphics.setColor(color);
        graphics.fillRect(x, y, width, height);
        graphics.setColor(oldColor);
    }

    public TextRenderer()
    {
    }

}
