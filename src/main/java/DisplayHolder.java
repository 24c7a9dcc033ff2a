/*
 * Keeps one shared Display for the MIDlet; setDisplay must run before the static field is used.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class DisplayHolder {

    public static Display display;
    public static final void setDisplay(MIDlet midlet) {
        display = Display.getDisplay(midlet);
    }
}
