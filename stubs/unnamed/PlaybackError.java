/*
 * Stand-in for the media engine's playback error.
 */
package unnamed;

public final class PlaybackError extends Exception {
    public PlaybackError(String message, Throwable cause, int errorCode) {
        super(message, cause);
    }
}
