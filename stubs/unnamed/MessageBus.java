/*
 * Stand-in for the Flutter engine's binary messenger: the channels register their handlers here by
 * name, and the Dart side's stand-in sends method calls and listens to event channels through it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class MessageBus {
    /** CallHandler or EventStreamHandler by channel name; null once unset. */
    public final Map<String, Object> handlers = new HashMap<>();

    /** Dart side: calls method on the channel; the reply lands in the CallReply, maybe later. */
    public CallReply invoke(String channel, String method, Map arguments) {
        CallReply reply = new CallReply();
        CallHandler handler = (CallHandler) handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new ChannelCall(method, arguments), reply);
        }
        return reply;
    }

    /** Dart side: starts listening to the event channel; its events go to receiver. */
    public void listen(String channel, EventOutlet receiver) {
        ((EventStreamHandler) handlers.get(channel)).onListen(receiver);
    }

    /** Dart side: stops listening to the event channel. */
    public void cancel(String channel) {
        ((EventStreamHandler) handlers.get(channel)).onCancel();
    }
}
