/**
 * Receives each SoundPlayer state code after a player event.
 */
public interface StateListener
{
    public abstract void onStateChanged(SoundPlayer player, int state);
}
