import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class SoundTest
{

    @BeforeClass
    public static void start() throws Exception
    {
        // The game loads the 16 sounds and plays the title on the preloaded players.
        Emulator.start();
    }

    private static byte[] bytes(String text, int length)
    {
        byte[] data = new byte[length];
        for (int n = 0; n < length; n++)
            data[n] = n < text.length() ? (byte)text.charAt(n) : (byte)n;
        return data;
    }

    private static void write(String name, byte[] data) throws Exception
    {
        File classes = new File(SoundTest.class.getResource("/").toURI());
        FileOutputStream out = new FileOutputStream(new File(classes, name));
        out.write(data);
        out.close();
    }

    private static byte[] resource(final String path) throws Exception
    {
        final byte[][] data = new byte[1][];
        Emulator.onAppThread(() -> data[0] = AudioRegistry.loadResource(path));
        return data[0];
    }

    @Test
    public void loadSoundTriesAmrThenWavThenMidAndKeepsANullWhenNoneIsThere() throws Exception
    {
        byte[] amr = bytes("#!AMR", 10);
        byte[] wav = bytes("RIFF", 3000);
        byte[] mid = bytes("MThd", 20);
        write("t1.amr", amr);
        write("t1.wav", wav);
        write("t2.wav", wav);
        write("t2.mid", mid);
        write("t3.mid", mid);
        Emulator.onAppThread(() ->
        {
            for (String name : new String[] {"t1", "t2", "t3", "t4"})
                SoundManager.loadSound(name);
        });
        Vector<?> sounds = (Vector<?>)Emulator.value(SoundManager.class, null, "soundResources");
        int first = sounds.size() - 4;
        assertArrayEquals(amr, (byte[])sounds.elementAt(first));
        assertArrayEquals(wav, (byte[])sounds.elementAt(first + 1));
        assertArrayEquals(mid, (byte[])sounds.elementAt(first + 2));
        assertNull(sounds.elementAt(first + 3));
    }

    @Test
    public void playSoundSwitchesBetweenThePreloadedPlayersAndOnePlayerAtATime()
    {
        assertTrue(SoundManager.muted);
        SoundManager.playSound(1);
        assertFalse(SoundManager.muted);
        SoundPlayer first = SoundManager.currentPlayer;
        assertNotNull(first.getPlayer());
        SoundManager.playSound(1);
        assertSame(first, SoundManager.currentPlayer);
        SoundManager.playSound(2);
        assertNull(SoundManager.currentPlayer);
        SoundManager.playSound(15);
        assertTrue(SoundManager.muted);
        SoundManager.playSound(1);
        SoundPlayer second = SoundManager.currentPlayer;
        assertNotSame(first, second);
        SoundManager.stopAll();
        SoundManager.restartPlayers();
        assertTrue(SoundManager.muted);
        SoundManager.playSound(1);
        assertNotSame(second, SoundManager.currentPlayer);
        SoundManager.playSound(2);
        SoundManager.restartPlayers();
        assertTrue(SoundManager.muted);
    }

    @Test
    public void soundPlayersShareOneMediaPlayerForEqualBytesAndId() throws Exception
    {
        byte[] wav = resource("/1.wav");
        SoundPlayer player = new SoundPlayer(wav, 7);
        assertNotNull(player.getPlayer());
        assertSame(player.getPlayer(), new SoundPlayer(wav.clone(), 7).getPlayer());
        assertNotSame(player.getPlayer(), new SoundPlayer(wav, 8).getPlayer());
        assertNull(resource("/missing.wav"));
    }

    @Test
    public void detectAudioTypeReadsTheLeadingBytesAndFallsBackToMidi()
    {
        assertEquals("audio/x-wav", AudioRegistry.detectAudioType(bytes("RIFF....WAVE", 32)));
        assertEquals("audio/vnd.qcelp", AudioRegistry.detectAudioType(bytes("RIFF....QLCP", 32)));
        assertEquals("audio/midi", AudioRegistry.detectAudioType(bytes("RIFF....AVI ", 32)));
        assertEquals("audio/midi", AudioRegistry.detectAudioType(bytes("MThd", 32)));
        assertEquals("audio/amr", AudioRegistry.detectAudioType(bytes("#!AMR", 32)));
        assertEquals("audio/mp3", AudioRegistry.detectAudioType(new byte[] {-1, -5, 0}));
        assertEquals("audio/midi", AudioRegistry.detectAudioType(bytes("OggS", 32)));
        String smaf = "MMMD\0\0\0\0\0\0\0\0\0\0\0\u0002..";
        assertEquals("audio/adpmc", AudioRegistry.detectAudioType(bytes(smaf + "ATR", 32)));
        assertEquals("audio/adpmc", AudioRegistry.detectAudioType(bytes(smaf + "MTR", 32)));
        assertEquals("audio/smaf-phrase", AudioRegistry.detectAudioType(bytes(smaf + "MMM", 32)));
        assertEquals("audio/midi", AudioRegistry.detectAudioType(bytes(smaf + "XYZ", 32)));
    }
}
