/*
 * A full-screen MIDP canvas whose paint method draws nothing.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class i extends Canvas {

  public i() {
    // Asks the device to give this canvas as much of the display as possible.
    setFullScreenMode(true);
  }

  public void paint(Graphics g) {
  }
}
