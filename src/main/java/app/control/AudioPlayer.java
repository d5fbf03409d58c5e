package app.control;

import app.state.PlaybackState2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Positions are in seconds as doubles. Listeners are Kotlin Function1 values, so a Java lambda
 * must return Unit.INSTANCE.
 */
public interface AudioPlayer {
    void initialize();

    /**
     * Sets the playback position.
     *
     * @param timeInSeconds the playback position, in seconds.
     */
    void seekTo(double timeInSeconds);

    /**
     * Sets the playback volume.
     *
     * @param volume the volume to use.
     */
    void setVolume(float volume);

    void load(String url, String artAlbumUrl, boolean autoPlay, int startTime);

    /**
     * Registers a listener for state changes of the audio player.
     *
     * @param listener that listens for notifications from the audio player.
     */
    void addListener(Function1<? super PlaybackState2, Unit> listener);

    void release();

    /**
     * Removes a listener previously registered with {@link AudioPlayer#addListener}.
     *
     * @param listener that listens for notifications from the audio player.
     */
    void removeListener(Function1<? super PlaybackState2, Unit> listener);

    /**
     * @return the playback position, in seconds.
     */
    double getCurrentTime();

    void fastForward();

    void rewind();

    /**
     * @return true if the player is currently running
     */
    boolean isPlaying();

    void pause();

    void play();
}
