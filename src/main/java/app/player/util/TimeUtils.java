/*
 * Converts milliseconds to fractional seconds.
 */
package app.player.util;

public final class TimeUtils {
    public static final double millisToSeconds(long millis) {
        // Dividing by a double keeps the fraction, so 1500 becomes 1.5, not 1.
        return millis / 1000.0d;
    }
}
