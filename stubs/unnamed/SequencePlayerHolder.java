/*
 * Stand-in for the media engine's holder of one sequence player, its renderers and its listener
 * (the composition's player).
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class SequencePlayerHolder {
    public final SequencePlayer player;
    public final RenderersFactory renderersFactory;
    public final Player listener;

    public SequencePlayerHolder(Player owner, Context context, Looper applicationLooper, Looper playbackLooper, Clock clock,
                                RenderersFactory renderersFactory, int index, TrackFlags flags, boolean hasVideo) {
        this.player = new SequencePlayer(owner, playbackLooper);
        this.renderersFactory = renderersFactory;
        this.listener = owner;
    }
}
