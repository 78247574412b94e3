/*
 * Stand-in for the media engine's audio focus manager (no audio plays here, so focus is never asked for).
 */
package unnamed;

public final class AudioFocusManager {
    public Object listener;
    public final float volumeMultiplier = 1f;

    public void setAudioAttributes(AudioAttributes attributes) {
    }

    public void abandonFocus() {
    }

    public void setFocusState(int state) {
    }
}
