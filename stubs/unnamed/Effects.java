/*
 * Stand-in for the media engine's effects of an item or a composition.
 */
package unnamed;

import java.util.List;

public final class Effects {
    public final ImmutableList audioProcessors;
    public final ImmutableList videoEffects;

    public Effects(List audioProcessors, List videoEffects) {
        this.audioProcessors = ImmutableList.copyOf(audioProcessors);
        this.videoEffects = ImmutableList.copyOf(videoEffects);
    }
}
