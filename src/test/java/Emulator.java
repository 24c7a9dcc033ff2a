import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Starts the MIDlet in MicroEmulator's Headless device, in-process.
 */
public class Emulator
{

    /**
     * The Headless device, with the last vibration it was asked for.
     */
    public static class RecordingDevice extends J2SEDevice
    {
        public static int vibrated;

        public boolean vibrate(int duration)
        {
            vibrated = duration;
            return super.vibrate(duration);
        }
    }

    /**
     * With the system class loader, AudioRegistry.loadResource finds resources only on a thread
     * whose class is loaded from the classpath, as the emulator's own threads are: this one is.
     */
    public static void onAppThread(final Runnable task) throws InterruptedException
    {
        Thread thread = new Thread()
        {
            public void run()
            {
                task.run();
            }
        };
        thread.start();
        thread.join();
    }

    private static void headless(final String... midlet) throws InterruptedException
    {
        onAppThread(new Runnable()
        {
            public void run()
            {
                String[] args = {"--device", RecordingDevice.class.getName(), "--appclassloader", "system"};
                String[] all = new String[args.length + midlet.length];
                System.arraycopy(args, 0, all, 0, args.length);
                System.arraycopy(midlet, 0, all, args.length, midlet.length);
                Headless.main(all);
            }
        });
    }

    public static Pong start() throws InterruptedException
    {
        headless("Pong");
        return (Pong)MIDletBridge.getCurrentMIDlet();
    }

    /**
     * The emulator with its launcher alone, for images and canvases.
     */
    public static void device() throws InterruptedException
    {
        if (DeviceFactory.getDevice() == null)
            headless();
    }

    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception
    {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call())
        {
            if (System.currentTimeMillis() > end)
                return false;
            Thread.sleep(20);
        }
        return true;
    }

    /**
     * Reads a private field that the code keeps and shows nowhere.
     */
    public static int field(Object owner, String name) throws Exception
    {
        return ((Number)value(owner.getClass(), owner, name)).intValue();
    }

    public static Object value(Class<?> type, Object owner, String name) throws Exception
    {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
