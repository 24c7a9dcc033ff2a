/*
 * Plays game sounds by their position in load order: loadSound appends one byte array per call, so
 * the n-th call defines sound id n. Ids 0, 5 and 15 play on three dedicated SoundPlayers that
 * createPlayers builds together. Every other id plays on a single currentPlayer, which is rebuilt
 * when the id changes. muted records which set is live: it is true while the dedicated players
 * exist and false after releasePlayers, and playSound switches between the sets as needed.
 */
import java.util.Vector;

import javax.microedition.media.Player;

public class SoundManager
{

    private static Vector cachedPlayers;
    private static Vector soundResources;
    public static int maxPlayers;
    public static Player players[];
    public static byte soundBytes[][];
    public static int nextIndex;
    public static int bufferSize;
    private static SoundPlayer bgmPlayer;
    private static SoundPlayer sfxPlayer;
    private static SoundPlayer menuPlayer;
    public static SoundPlayer currentPlayer;
    private static int currentSoundId = -1;
    public static boolean muted;

    /**
     * Tries .amr, then .wav, then .mid; when none of them exists, a null is still appended so
     * later ids keep their positions.
     */
    public static void loadSound(String soundName)
    {
        byte soundData[] = readResource("/" + soundName + ".amr");
        if (soundData == null)
        {
            soundData = readResource("/" + soundName + ".wav");
            if (soundData == null)
            {
                soundData = readResource("/" + soundName + ".mid");
            }
        }
        soundResources.addElement(soundData);
    }

    public static void playSound(int soundId)
    {
        // stopAll stops only players whose getPlayState is 0. That state is read from a shared
        // queue slot, so all four checks give the same answer.
        stopAll();
        if (soundId == 0 || soundId == 5 || soundId == 15)
        {
            // Switching to the dedicated set frees currentPlayer and resets currentSoundId, so the
            // next other id is loaded afresh.
            if (!muted)
            {
                if (currentPlayer != null)
                    currentPlayer.release();
                currentSoundId = -1;
                createPlayers();
                muted = true;
            }
            if (soundId == 0)
                menuPlayer.playLoops(1);
            if (soundId == 5)
                sfxPlayer.playLoops(1);
            if (soundId == 15)
                bgmPlayer.playLoops(1);
        }
        else
        {
            // Switching away releases all three dedicated players, which requires createPlayers to
            // have built them.
            if (muted)
            {
                muted = false;
                releasePlayers();
            }
            // Playing the same id again reuses currentPlayer and only restarts it from the
            // beginning through playLoops.
            if (currentSoundId != soundId)
            {
                try
                {
                    if (currentPlayer != null)
                    {
                        currentPlayer.release();
                        currentPlayer = null;
                    }
                    System.gc();
                    // An id at or past the number of loaded sounds throws here; the exception is
                    // swallowed and, with currentPlayer already cleared, nothing plays.
                    byte soundData[] = (byte[])soundResources.elementAt(soundId);
                    if (soundData == null)
                    {
                        currentSoundId = -1;
                        return;
                    }
                    // The id passed here is always 1, so SoundPlayer's cache lookup matches on
                    // identical bytes alone.
                    currentPlayer = new SoundPlayer(soundData, 1);
                    currentSoundId = soundId;
                    System.gc();
                }
                catch (Exception _ex) { }
            }
            try
            {
                currentPlayer.playLoops(1);
            }
            catch (Exception _ex) { }
        }
    }

    public static void stopAll()
    {
        try
        {
            if (bgmPlayer != null && bgmPlayer.getPlayState() == 0)
                bgmPlayer.stop();
        }
        catch (Exception _ex) { }
        try
        {
            if (sfxPlayer != null && sfxPlayer.getPlayState() == 0)
                sfxPlayer.stop();
        }
        catch (Exception _ex) { }
        try
        {
            if (menuPlayer != null && menuPlayer.getPlayState() == 0)
                menuPlayer.stop();
        }
        catch (Exception _ex) { }
        try
        {
            if (currentPlayer != null && currentPlayer.getPlayState() == 0)
                currentPlayer.stop();
        }
        catch (Exception _ex) { }
    }

    public static byte[] readResource(String path)
    {
        try
        {
            return AudioRegistry.loadResource(path);
        }
        catch (Exception _ex)
        {
            return null;
        }
    }

    public static void createPlayers()
    {
        try
        {
            // Needs at least 16 sounds loaded. Otherwise elementAt(15) throws before any player is
            // assigned, and the three fields keep their earlier values.
            byte bgmData[] = (byte[])soundResources.elementAt(15);
            byte sfxData[] = (byte[])soundResources.elementAt(5);
            byte menuData[] = (byte[])soundResources.elementAt(0);
            bgmPlayer = new SoundPlayer(bgmData, 1);
            sfxPlayer = new SoundPlayer(sfxData, 1);
            menuPlayer = new SoundPlayer(menuData, 1);
        }
        catch (Exception _ex) { }
    }

    public static void releasePlayers()
    {
        bgmPlayer.release();
        sfxPlayer.release();
        menuPlayer.release();
    }

    /**
     * Does the same switch to the dedicated set as playSound, but unconditionally and after
     * stopping everything.
     */
    public static void restartPlayers()
    {
        stopAll();
        if (currentPlayer != null)
            currentPlayer.release();
        currentSoundId = -1;
        createPlayers();
        muted = true;
    }

    static 
    {
        cachedPlayers = new Vector();
        soundResources = new Vector();
        // Sizes both the players and the soundBytes arrays.
        maxPlayers = 6;
        players = new Player[maxPlayers];
        soundBytes = new byte[maxPlayers][];
        nextIndex = 0;
        bufferSize = 1024;
        muted = false;
    }
}
