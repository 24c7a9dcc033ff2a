/*
 * A canvas that switches to full-screen mode on construction; its paint method draws nothing.
 */
import com.hellomoto.fullscreen.FullCn;

import javax.microedition.lcdui.Graphics;

public class FullScreenCanvas extends FullCn {
    public FullScreenCanvas() {
        setFullScreenMode(true);
    }

    public void paint(Graphics g) {
    }
}
