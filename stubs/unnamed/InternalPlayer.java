/*
 * Stand-in for the media engine's player on the playback thread (no media is decoded here). Of its
 * messages it acts on two: 0 hands it a composition (the earlier one's video effects are released),
 * 9 releases the composition's video effects and then opens the ConditionVariable sent with it.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

public final class InternalPlayer {
    public final Clock clock;
    public final HandlerWrapper handler;
    public boolean released;
    private Plan plan;

    public InternalPlayer(Looper looper, Clock clock, AudioMixerGraph audioGraph, VideoGraph videoGraph,
                          SurfaceHolder.Callback listener, HandlerWrapper applicationHandler) {
        this.clock = clock;
        this.handler = new HandlerWrapper(looper, this::handle);
    }

    private boolean handle(Message message) {
        if (message.what == 0 || message.what == 9) {
            if (plan != null) {
                try {
                    plan.releaseEffects();
                } catch (RenderException e) {
                    throw new IllegalStateException(e);
                }
            }
            // A new composition replaces the one whose effects were just released.
            plan = message.what == 0 ? (Plan) message.obj : null;
        }
        if (message.what == 9) {
            ((ConditionVariable) message.obj).open();
        }
        return true;
    }
}
