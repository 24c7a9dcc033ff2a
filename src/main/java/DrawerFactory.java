/*
 * Wraps the given Graphics in a new RegionDrawer on every call.
 */
import javax.microedition.lcdui.Graphics;

public final class DrawerFactory {
    public static final RegionDrawer getDrawer(Graphics g) {
        return new RegionDrawer(g);
    }
}
