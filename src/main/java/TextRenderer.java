import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextRenderer
{

    public static int alignLeft = 0;
    /**
     * A value outside every tile index, used as the marker for a space or an unmapped character.
     */
    public static int spaceIndex = 10101;
    /**
     * Character codes for extra glyphs; the code at position i maps to tile 95 + i.
     */
    private static int extendedChars[] = {
        228, 246, 252, 223, 196, 214, 220, 224, 226, 231,
        232, 233, 234, 238, 239, 244, 197, 199, 200, 201, 
        202, 206, 207, 225, 237, 241, 243, 250, 161, 209, 
        211, 218, 236, 249, 58, 192, 191, 251
    };

    /**
     * Restores the caller's colour afterwards so later drawing is unaffected.
     */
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

    public static void drawImageTransformed(Graphics graphics, Image image, int x, int y, int transform)
    {
        if (image == null)
            return;
        // Transform 0 draws directly; any other value goes through the region renderer's transform
        // mapping.
        if (transform == 0) graphics.drawImage(image, x, y, 0);
        else
        {
            RendererFactory.createRenderer(graphics).drawRegion(image, x, y, 0, transform);
        }
    }

    /**
     * Each glyph advances 8 px (7 wide plus 1 gap) and each space 3 px, so "ab c" ends 19 px right
     * of x.
     */
    public static void drawText(Graphics graphics, TileSheet tileSheet, int x, int y, String text)
    {
        int len = text.length();
        char chars[] = new char[len];
        text.getChars(0, len, chars, 0);
        int origY = y;
        for (int i = 0; i < len; i++)
        {
            // y is reset per character so the 3 px raise for extra glyphs never accumulates.
            y = origY;
            int index = charIndex(chars[i]);
            if(index == spaceIndex)
            {
                x += 3;
                continue;
            }
            // Indices above 94 are the extra glyphs from extendedChars, drawn 3 px higher.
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
     * Maps a character to its tile: 'A'..'Z' give 32..57, 'a'..'z' give 64..89, '0'..'9' give
     * 15..24, so 'C' is 34.
     */
    public static int charIndex(char c)
    {
        int index = -1;
        if (c >= 'A' && c <= 'Z')
        {
            index = (32 + (c - 65));
        }
        else if (c >= 'a' && c <= 'z')
        {
            index = (64 + (c - 97));
        }
        else if (c >= '0' && c <= '9')
        {
            index = (15 + (c - 48));
        }
        else
        {
            switch (c)
            {
                case 32: // ' '
                    index = spaceIndex;
                    break;

                case 33: // '!'
                    index = 0;
                    break;

                case 34: // '"'
                    index = 1;
                    break;

                case 35: // '#'
                    index = 2;
                    break;

                case 36: // '$'
                    index = 3;
                    break;

                case 37: // '%'
                    index = 4;
                    break;

                case 38: // '&'
                    index = 5;
                    break;

                case 39: // '\''
                    index = 6;
                    break;

                case 40: // '('
                    index = 7;
                    break;

                case 41: // ')'
                    index = 8;
                    break;

                case 42: // '*'
                    index = 9;
                    break;

                case 43: // '+'
                    index = 10;
                    break;

                case 44: // ','
                    index = 11;
                    break;

                case 45: // '-'
                    index = 12;
                    break;

                case 46: // '.'
                    index = 13;
                    break;

                case 47: // '/'
                    index = 14;
                    break;

                case 91: // '['
                    index = 58;
                    break;

                case 93: // ']'
                    index = 60;
                    break;

                case 94: // '^'
                    index = 61;
                    break;

                case 95: // '_'
                    index = 62;
                    break;

                case 96: // '`'
                    index = 63;
                    break;

                case 124: // '|'
                    index = 91;
                    break;

                case 125: // '}'
                    index = 92;
                    break;

                case 126: // '~'
                    index = 93;
                    break;

                case 59: // ';'
                    index = 26;
                    break;

                case 60: // '<'
                    index = 27;
                    break;

                case 61: // '='
                    index = 28;
                    break;

                case 62: // '>'
                    index = 29;
                    break;

                case 63: // '?'
                    index = 30;
                    break;

                case 64: // '@'
                    index = 31;
                    break;

                default:
                    // Linear search of extendedChars; the first match wins.
                    for (int i = 0; i < extendedChars.length; i++)
                    {
                        if (c == extendedChars[i])
                        {
                            index = (95 + i);
                            break;
                        }
                    }

                    // Anything with no glyph renders as a space.
                    if (index == -1) index = spaceIndex;
                    break;
            }
        }
        return index;
    }

    /**
     * Restores the previous colour after filling.
     */
    public static void fillRect(Graphics graphics, int i, int j, int k, int l, int m)
    {
        int i1 = graphics.getColor();
        graphics.setColor(m);
        graphics.fillRect(i, j, k, l);
        graphics.setColor(i1);
    }

    public TextRenderer()
    {
    }

}
