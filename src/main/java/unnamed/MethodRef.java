package unnamed;

import java.util.Map;

/**
 * A reference to a plugin's send(Map) (its arity, owner, name, signature and flags as a function
 * reference keeps them): the event sender previews and the exporter are given.
 */
public final class MethodRef implements SubThreadDispatcher {
    public final VideoPlugin receiver;

    public MethodRef(int arity, VideoPlugin receiver, Class owner, String name, String signature, int flags, int kind, int id) {
        this.receiver = receiver;
    }

    @Override
    public void send(Map event) {
        receiver.send(event);
    }
}
