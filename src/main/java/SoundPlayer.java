/*
 * Wraps one MMAPI Player built from an in-memory sound. The constructor calls load, which reuses
 * the Player of an earlier instance holding the same id and identical bytes, or else creates one
 * using the MIME type from AudioRegistry.detectAudioType. play keeps the three most recently
 * played Players in the static activePlayers queue and stops and deallocates the one pushed out,
 * which limits how many stay prefetched. The state field uses 0 for started, 1 for stopped or
 * prefetched and 3 for released; both the calls here and playerUpdate events update it.
 */
import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class SoundPlayer
    implements PlayerListener
{

    /**
     * Slot 0 holds the latest Player to enter the queue; play shifts the older ones toward slot 2.
     */
    private static Player activePlayers[] = new Player[3];
    /**
     * Every loaded instance in creation order; release puts null at its position.
     */
    private static Vector playerList = new Vector();
    private int soundId;
    private Player player;
    private byte data[];
    private int volume;
    private int state;
    private int loops;
    private final int noteTable[][] = {
        {
            28, 21
        }, {
            31, 23
        }, {
            33, 24
        }, {
            37, 26
        }, {
            41, 28
        }, {
            44, 29
        }, {
            49, 31
        }, {
            55, 33
        }, {
            62, 35
        }, {
            65, 36
        }, {
            73, 38
        }, {
            82, 40
        }, {
            87, 41
        }, {
            98, 43
        }, {
            110, 45
        }, {
            123, 47
        }, {
            131, 48
        }, {
            147, 50
        }, {
            165, 52
        }, {
            175, 53
        }, {
            196, 55
        }, {
            220, 57
        }, {
            247, 59
        }, {
            262, 60
        }, {
            294, 62
        }, {
            330, 64
        }, {
            349, 65
        }, {
            392, 67
        }, {
            440, 69
        }, {
            494, 71
        }, {
            523, 72
        }, {
            587, 74
        }, {
            659, 76
        }, {
            698, 77
        }, {
            784, 79
        }, {
            880, 81
        }, {
            988, 83
        }, {
            1047, 84
        }, {
            1175, 86
        }, {
            1319, 88
        }, {
            1397, 89
        }, {
            1568, 91
        }, {
            1760, 93
        }, {
            1976, 95
        }, {
            2093, 96
        }, {
            2349, 98
        }, {
            2637, 100
        }, {
            2793, 101
        }, {
            3136, 103
        }, {
            3520, 105
        }, {
            3951, 107
        }, {
            4186, 108
        }
    };
    /**
     * When nonzero, play uses Manager.playTone and stop does nothing; the constructor sets it to
     * 0.
     */
    private int toneFrequency;
    private int toneDuration;
    private StateListener listener;

    public SoundPlayer(byte soundData[], int soundId)
    {
        this.soundId = -1;
        player = null;
        data = null;
        volume = 255;
        state = 3;
        loops = 1;
        toneFrequency = 0;
        load(soundData, soundId);
    }

    /**
     * Realizes and prefetches immediately so the media is ready before the first start. On any
     * failure the error is printed and player may stay null, in which case play tries again.
     */
    private void createPlayer()
    {
        try
        {
            String audioType = AudioRegistry.detectAudioType(data);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            player = Manager.createPlayer(bais, audioType);
            player.addPlayerListener(this);
            player.realize();
            player.prefetch();
            player.setLoopCount(1);
            bais.close();
        }
        catch (Throwable t)
        {
            System.out.println(t.toString());
        }
    }

    /**
     * Each call appends this instance to playerList, even when it shares a cached Player. Two
     * instances can then hold the same Player, and releasing either one closes it for both.
     */
    public void load(byte soundData[], int soundId)
        throws IllegalArgumentException
    {
        System.gc();
        data = soundData;
        this.soundId = soundId;
        int cached = -1;
        if ((cached = findCachedSound(data, soundId)) != -1)
        {
            player = ((SoundPlayer)playerList.elementAt(cached)).getPlayer();
            state = ((SoundPlayer)playerList.elementAt(cached)).getPlayState();
        }
        else
        {
            createPlayer();
            state = 1;
        }
        playerList.addElement(this);
    }

    /**
     * Rewinds to the start so a replay begins over. A loops value of 0 becomes -1, which MMAPI
     * treats as looping forever; for example, playLoops(0) ends in setLoopCount(-1).
     */
    public synchronized void playLoops(int loops)
        throws IllegalArgumentException
    {
        try
        {
            if (player != null && player.getMediaTime() != 0L)
                player.setMediaTime(0L);
        }
        catch (MediaException me)
        {
            System.out.println(me.toString());
        }
        catch (Throwable t)
        {
            System.out.println(t.toString());
        }
        this.loops = loops == 0 ? -1 : loops;
        play();
    }

    public synchronized void play()
    {
        try
        {
            if (toneFrequency != 0)
            {
                Manager.playTone(toneFrequency, toneDuration, 100);
            }
            else
            {
                if (player == null) createPlayer();
                // A Player not yet in the queue enters at slot 0. For example, with queue A, B, C,
                // playing D stops and deallocates C and leaves D, A, B. realize and prefetch bring
                // a Player back from a deallocated state.
                if (findPlayerSlot(player) == -1)
                {
                    // Stopping a closed player is skipped.
                    if (activePlayers[2] != null && activePlayers[2].getState() != Player.CLOSED)
                    {
                        activePlayers[2].stop();
                        activePlayers[2].deallocate();
                    }
                    activePlayers[2] = activePlayers[1];
                    activePlayers[1] = activePlayers[0];
                    activePlayers[0] = player;
                    player.realize();
                    player.prefetch();
                }
                // MMAPI rejects setLoopCount on a STARTED or CLOSED player.
                if (player.getState() != Player.STARTED && player.getState() != Player.CLOSED)
                    player.setLoopCount(loops);
                if (player.getState() != Player.CLOSED)
                    player.start();
                // Set right away, without waiting for the STARTED event.
                state = 0;
            }
        }
        catch (MediaException me)
        {
            System.out.println(me.toString());
        }
        catch (Throwable t)
        {
            System.out.println(t.toString());
        }
    }

    private int findPlayerSlot(Player player)
    {
        for (int i = 0; i < activePlayers.length; i++)
            if (activePlayers[i] == player)
                return i;

        return -1;
    }

    /**
     * Skips tones and closed Players; state becomes 1 only when the Player is actually stopped.
     */
    public synchronized void stop()
    {
        try
        {
            if (toneFrequency == 0 && player != null && player.getState() != Player.CLOSED)
            {
                player.stop();
                state = 1;
            }
        }
        catch (MediaException me)
        {
            System.out.println(me.toString());
        }
        catch (Throwable t)
        {
            System.out.println(t.toString());
        }
    }

    /**
     * Reads slot 0 of the static queue rather than this instance's Player, so every instance
     * reports the state of the most recently queued Player; an empty queue also gives 3.
     */
    public int getPlayState()
    {
        if (activePlayers[0] != null)
        {
            switch (activePlayers[0].getState())
            {
                case Player.CLOSED:
                case Player.UNREALIZED:
                case Player.REALIZED:
                    return 3;

                case Player.PREFETCHED:
                    return 1;

                case Player.STARTED:
                    return 0;
            }
        }
        return 3;
    }

    /**
     * Closing frees the Player for every instance that shares it. The playerList entry becomes
     * null, which ends any later findCachedSound scan at that position. state becomes 3 even when
     * nothing was closed.
     */
    public void release()
    {
        try
        {
            if (toneFrequency == 0 && player != null && player.getState() != Player.CLOSED)
            {
                player.stop();
                player.deallocate();
                player.close();
                player = null;
                int cached = playerList.indexOf(this);
                if (cached != -1)
                    playerList.setElementAt(null, cached);
                data = null;
            }
        }
        catch (Exception t)
        {
            System.out.println(t.toString());
        }
        
        state = 3;
        System.gc();
    }

    /**
     * STARTED gives 0, STOPPED and END_OF_MEDIA give 1, and CLOSED gives 3; other events keep the
     * current state. The listener, when set, hears every event.
     */
    public void playerUpdate(Player player, String event, Object eventData)
    {
        if (event == PlayerListener.STARTED)
            state = 0;
        else
        if (event == PlayerListener.STOPPED || event == PlayerListener.END_OF_MEDIA)
            state = 1;
        else if (event == PlayerListener.CLOSED)
            state = 3;
        if (listener != null)
            listener.onStateChanged(this, state);
    }

    /**
     * Returns the first index whose entry has the same id and byte-for-byte equal data, or -1. A
     * null entry stops the search at once, so instances after a released one are never found.
     */
    private int findCachedSound(byte soundData[], int soundId)
    {
        for (int i = 0; i < playerList.size(); i++)
        {
            SoundPlayer existing = (SoundPlayer)playerList.elementAt(i);
            if (existing == null) return -1;
            boolean match = false;
            if (existing.soundId == soundId)
            {
                if (existing.data.length != soundData.length) continue;
                match = true;
                for (int j = 0; j < soundData.length; j++)
                    if (existing.data[j] != soundData[j])
                    {
                        match = false;
                        break;
                    }
            }
            if (match) return i;
        }

        return -1;
    }

    public Player getPlayer()
    {
        return player;
    }
}
