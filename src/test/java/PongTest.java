/*
 * Starts the Pong MIDlet in the emulator before each test and drives it through the display's key
 * and command events, reading the game's state, score and paddle position by reflection. The game
 * loop runs on its own thread, so checks poll with a timeout. After each test the game is exited
 * if its thread is alive, and the test waits until the MIDlet's context is gone.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

public class PongTest
{

    private Pong pong;
    private SkipStoneGame game;
    private DisplayAccess display;

    @Before
    public void start() throws Exception
    {
        pong = Emulator.start();
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // The display has no current screen for a moment after start, so this polls up to 1 s
        // before taking the game canvas.
        assertTrue(Emulator.waitFor(() -> display.getCurrent() != null, 1000));
        game = (SkipStoneGame)display.getCurrent();
    }

    @After
    public void exit() throws Exception
    {
        // Tests that exit the MIDlet themselves leave no game thread to end.
        if (gameThreads() > 0)
            game.pressKey(-7);
        assertTrue(destroyed());
    }

    /**
     * On the null sink each clip that has played takes 2 s to close, and the MIDlet's context goes
     * after its clips.
     */
    private boolean destroyed() throws Exception
    {
        return Emulator.waitFor(() -> MIDletBridge.getMIDletContext(pong) == null, 30000);
    }

    private static int gameThreads()
    {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().equals("SkipStoneGame") && thread.isAlive())
                count++;
        return count;
    }

    private int state() throws Exception
    {
        return Emulator.field(game, "gameState");
    }

    private boolean waitForState(int state, long millis) throws Exception
    {
        return Emulator.waitFor(() -> state() == state, millis);
    }

    private void key(int key)
    {
        display.keyPressed(key);
        display.keyReleased(key);
    }

    @Test
    public void startShowsTheGameFullScreenAtTitleWithOneThreadAlsoAfterAResume() throws Exception
    {
        assertTrue(display.isFullScreenMode());
        assertEquals(0, state());
        assertEquals(1, gameThreads());
        // Calling startApp again, as on a resume, must not start a second loop; the sleep gives
        // one time to appear.
        MIDletBridge.getMIDletAccess().startApp();
        Thread.sleep(100);
        assertEquals(1, gameThreads());
    }

    @Test
    public void returnsOffThePaddleScoreAfterTheSideAndTopWallsBounceTheBall() throws Exception
    {
        // Key -5 reaches the game as the FIRE action, which starts a game from the title.
        key(-5);
        assertTrue(waitForState(1, 1000));
        // With no input the paddle stays centred, and the ball must return onto it twice for the
        // score to reach 2 while the state stays 1.
        assertTrue(Emulator.waitFor(() -> Emulator.field(game, "score") == 2, 20000));
        assertEquals(1, state());
    }

    @Test
    public void arrowsMoveThePaddleWhileHeldAndAMissEndsTheGameWithAVibration() throws Exception
    {
        Emulator.RecordingDevice.vibrated = 0;
        key(-5);
        assertTrue(waitForState(1, 1000));
        int x = Emulator.field(game, "paddleX");
        // Key -4 acts as RIGHT: paddleX grows while it is held and stays put after the release,
        // because keyReleased zeroes paddleDir.
        display.keyPressed(-4);
        Thread.sleep(200);
        display.keyReleased(-4);
        Thread.sleep(100);
        int moved = Emulator.field(game, "paddleX");
        assertTrue(moved > x);
        Thread.sleep(200);
        assertEquals(moved, Emulator.field(game, "paddleX"));
        display.keyPressed(-3);
        Thread.sleep(200);
        display.keyReleased(-3);
        assertTrue(Emulator.field(game, "paddleX") < moved);
        // Holding RIGHT keeps the paddle at the right edge until the ball misses, ending the game
        // with score 0 and a 200 ms vibration.
        display.keyPressed(-4);
        assertTrue(waitForState(2, 5000));
        assertEquals(0, Emulator.field(game, "score"));
        assertEquals(200, Emulator.RecordingDevice.vibrated);
        key(-6);
        assertTrue(waitForState(1, 1000));
    }

    @Test
    public void softKeyMinus7EndsTheMidletAndItsThread() throws Exception
    {
        key(-7);
        assertTrue(Emulator.waitFor(() -> gameThreads() == 0, 1000));
        assertTrue(destroyed());
    }

    @Test
    public void softCommandsPressTheirKeysOnTheGame() throws Exception
    {
        // The right command starts a game and the left one ends the game thread, as keys -6 and -7
        // do.
        AudioRegistry.firstRun = true;
        display.commandAction(AudioRegistry.getRightCommand(), game);
        assertTrue(waitForState(1, 1000));
        display.commandAction(AudioRegistry.getLeftCommand(), game);
        assertTrue(Emulator.waitFor(() -> gameThreads() == 0, 1000));
    }

    @Test
    public void onGX25TheFirstCommandTurnsSoundOffAndNoCommandPressesAKey() throws Exception
    {
        AudioRegistry.firstRun = true;
        // On GX25 the right command turns sound off instead, and later presses still start no
        // game; the finally block restores the property and the sound flag.
        System.setProperty("microedition.platform", "GX25");
        try
        {
            Command right = AudioRegistry.getRightCommand();
            display.commandAction(right, game);
            assertFalse(AudioRegistry.soundEnabled);
            System.setProperty("microedition.platform", "other");
            display.commandAction(right, game);
            assertFalse(waitForState(1, 500));
        }
        finally
        {
            System.clearProperty("microedition.platform");
            AudioRegistry.soundEnabled = true;
        }
    }

    @Test
    public void vibrationGoesThroughTheMidletDisplay() throws Exception
    {
        // Vibration reaches the recording device directly, and VibrationUtil does once
        // DisplayHolder holds the MIDlet.
        Vibration.vibrate(0, 300L);
        assertEquals(300, Emulator.RecordingDevice.vibrated);
        DisplayHolder.setDisplay(pong);
        VibrationUtil.vibrate(0, 400L);
        assertEquals(400, Emulator.RecordingDevice.vibrated);
    }
}
