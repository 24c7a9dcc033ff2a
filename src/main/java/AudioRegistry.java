/*
 * Maps soft-key commands on a GameCanvas to simulated key presses and provides byte-level resource
 * helpers for the sound code. initCommands attaches Exit and Start commands with the private
 * MenuCanvas as their listener. When one fires, commandAction picks leftAction or rightAction, and
 * handleAction starts a thread that presses and releases the matching key on the screen
 * initCommands stored. loadResource reads a classpath resource into memory, and detectAudioType
 * guesses a MIME type from its leading bytes, which SoundPlayer passes to the media Manager.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class AudioRegistry
{

    public static GameCanvas screen = null;
    public static int frameDelay = 4;
    public static boolean soundEnabled = true;
    public static Displayable currentDisplayable = null;
    public static int cursorStep = 5;

    private static Command leftCommand;
    private static Command rightCommand;
    private static GameCanvas activeScreen;
    private static Hashtable soundCache = new Hashtable();
    private static Hashtable byteCache = new Hashtable();

    public static String lastMessage = "";
    public static boolean paused = false;
    /**
     * Action codes handleAction understands: 1 sets gameOver and taps key -6, 2 sets sfxMuted and
     * taps key -7; the left command sends 2 and the right sends 1.
     */
    public static int leftAction = 2;
    public static int rightAction = 1;
    /**
     * Matches the fixed height GameCanvas.getHeight returns.
     */
    public static int screenHeight = 299;
    public static int screenWidth = 240;
    public static int startLevel = 3;
    public static boolean firstRun = true;
    public static boolean musicMuted = false;
    public static boolean sfxMuted = false;
    public static int frameStep = 2;
    public static int pageSize = 5;
    public static boolean gameOver = false;
    public static boolean debugFlag = false;
    /**
     * Listener for the commands initCommands adds; one instance is built when the class loads.
     */
    private static MenuCanvas commandHandler = new MenuCanvas();

    /**
     * Checks signature bytes in order and returns the first match, defaulting to audio/midi when
     * nothing fits. The array must be long enough for every index read: a leading 'R' reads byte
     * 8, and a leading "MM" reads byte 15 and then three bytes at the offset it gives. A first
     * byte of 0xFF reads as -1 in a signed byte, hence the mp3 test.
     */
    public static String detectAudioType(byte[] data)
    {
        String format = "audio/midi";
        if (data[0] == 'R')
        {
            if (data[8] == 'W') format = "audio/x-wav";
            else
            if (data[8] == 'Q') format = "audio/vnd.qcelp";
        }
        else
        if (data[0] == 'M' && data[1] == 'T')
        {
            format = "audio/midi";
        }
        else
        if (data[0] == '#')
        {
            format = "audio/amr";
        }
        else
        if (data[0] == 'M' && data[1] == 'M')
        {
            // Byte 15 is signed, so the offset is 16 plus its value; for example, 4 gives offset
            // 20, where the three-letter tag is compared.
            int offset = data[15] + 16;
            if (data[offset] == 'A' && data[offset + 1] == 'T' && data[offset + 2] == 'R')
            {
                format = "audio/adpmc";
            }
            else
            if (data[offset] == 'M' && data[offset + 1] == 'T' && data[offset + 2] == 'R')
            {
                format = "audio/adpmc";
            }
            else
            if (data[offset] == 'M' && data[offset + 1] == 'M' && data[offset + 2] == 'M')
            {
                format = "audio/smaf-phrase";
            }
        }
        else
        if (data[0] == -1) format = "audio/mp3";
        return format;
    }

    /**
     * Returns the whole resource as bytes, or null when the resource is missing or a read fails.
     * The path is resolved against the Thread class, so callers pass absolute paths such as
     * "/name.amr".
     */
    public static byte[] loadResource(String path)
    {
        byte[] resourceBytes = null;
        InputStream is = Thread.currentThread().getClass().getResourceAsStream(path);
        if (is != null)
        {
            try
            {
                int read;
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // read returns -1 at end of stream, which ends the loop; finally closes the stream
                // on both the normal and the failing path.
                while ((read = is.read(buffer)) > 0)
                {
                    baos.write(buffer, 0, read);
                }
                resourceBytes = baos.toByteArray();
                baos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    is.close();
                }
                catch (IOException e) { }
            }
        }
        return resourceBytes;
    }

    public static Command getLeftCommand()
    {
        return leftCommand;
    }

    public static Command getRightCommand()
    {
        return rightCommand;
    }

    public static GameCanvas getActiveScreen()
    {
        return activeScreen;
    }

    /**
     * Adds the left (exit, key -7) and right (start, key -6) commands to the screen, whose key
     * presses they become.
     */
    public static void initCommands(GameCanvas canvas)
    {
        leftCommand = new Command("Exit", Command.EXIT, 1);
        rightCommand = new Command("Start", Command.OK, 1);
        canvas.addCommand(leftCommand);
        canvas.addCommand(rightCommand);
        // MenuCanvas compares incoming commands against these exact objects, so calling
        // initCommands again replaces them and the earlier commands stop matching.
        canvas.setCommandListener(commandHandler);
        // The thread started by handleAction sends its key presses to this screen, so initCommands
        // must run before any command can fire.
        activeScreen = canvas;
    }

    private static class MenuCanvas extends Canvas
        implements CommandListener
    {

        /**
         * Static, so the thread acts on whichever action was stored most recently when it runs.
         */
        public static int pendingAction;

        /**
         * Synchronized so commands are handled one at a time; any other command is ignored, and
         * any exception is printed.
         */
        public synchronized void commandAction(Command command, Displayable displayable)
        {
            try
            {
                if (command == getLeftCommand())
                    handleAction(leftAction);
                else
                if (command == getRightCommand())
                    handleAction(rightAction);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        public void handleAction(int action)
        {
            // Runs only on the first action: it reads the platform property and disables sound for
            // two listed values, swallowing any error.
            if (AudioRegistry.firstRun)
            {
                try
                {
                    String platform = System.getProperty("microedition.platform");
                    if (platform != null)
                    {
                        if (platform.equals("GX25") || platform.equals("GX15"))
                            AudioRegistry.soundEnabled = false;
                    }
                }
                catch (Throwable _ex) { }
                AudioRegistry.firstRun = false;
            }
            // With soundEnabled false, no key is simulated at all.
            if (AudioRegistry.soundEnabled)
            {
                pendingAction = action;
                // The press runs on a new thread so the 200 ms hold does not block the command
                // callback.
                Runnable runner = new Runnable()
                {
                    public void run()
                    {
                        GameCanvas screen = AudioRegistry.getActiveScreen();
                        if (pendingAction == 1)
                        {
                            AudioRegistry.gameOver = true;
                            screen.pressKey(-6);
                            try
                            {
                                Thread.sleep(200L);
                            }
                            catch (InterruptedException ie)
                            {
                                ie.printStackTrace();
                            }
                            screen.releaseKey(-6);
                        }
                        else
                            if (pendingAction == 2)
                            {
                            AudioRegistry.sfxMuted = true;
                            screen.pressKey(-7);
                            try
                            {
                                Thread.sleep(200L);
                            }
                            catch (InterruptedException ie)
                            {
                                ie.printStackTrace();
                            }
                            screen.releaseKey(-7);
                        }
                    }
                };
                new Thread(runner).start();
            }
        }

        public void paint(Graphics g)
        {
        }

        private MenuCanvas()
        {
        }
    }

}
