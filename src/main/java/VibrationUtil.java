/**
 * Vibrates for the given milliseconds through the shared Display and ignores the strength;
 * setDisplay must run first.
 */
public final class VibrationUtil {
    public static final void vibrate(int ignoredStrength, long duration) {
        DisplayHolder.display.vibrate((int) duration);
    }
}
