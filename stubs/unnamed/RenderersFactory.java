/*
 * Stand-in for the media engine's renderers of one sequence (no media is decoded here).
 */
package unnamed;

import android.content.Context;

public final class RenderersFactory {
    public final SequenceRenderer primaryRenderer = new SequenceRenderer();
    public final SequenceRenderer secondaryRenderer = new SequenceRenderer();

    public RenderersFactory(Context context, AudioMixerGraph audioGraph, VideoInput videoInput, ProcessorConfig config,
                            int sequenceIndex, boolean videoPrewarming, TrackFlags flags, long joinTimeoutMs) {
    }
}
