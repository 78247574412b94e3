/*
 * Stand-in for the media engine's composition: sequences played together and the effects on the
 * whole picture.
 */
package unnamed;

import java.util.List;

public final class Plan {
    public final ImmutableList sequences;
    public final Effects effects;
    public final int mode;

    public Plan(List sequences, Effects effects, int mode) {
        this.sequences = ImmutableList.copyOf(sequences);
        this.effects = effects;
        this.mode = mode;
    }

    public Builder buildUpon() {
        return new Builder(this);
    }

    /** Releases the composition's video effects, as the engine does when it is done with them. */
    public void releaseEffects() throws RenderException {
        for (Object effect : effects.videoEffects) {
            ((Effect) effect).release();
        }
    }
}
