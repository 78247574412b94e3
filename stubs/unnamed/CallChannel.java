/*
 * Stand-in for Flutter's method channel: a name on the messenger whose calls go to one handler.
 */
package unnamed;

public final class CallChannel {
    public final MessageBus messenger;
    public final String name;

    public CallChannel(MessageBus messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(CallHandler handler) {
        messenger.handlers.put(name, handler);
    }
}
