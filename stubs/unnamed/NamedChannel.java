/*
 * Stand-in for Flutter's event channel: a name on the messenger whose listeners go to one stream
 * handler. The engine's asset locator also keeps its folder name in one.
 */
package unnamed;

public final class NamedChannel {
    public final MessageBus messenger;
    public final String name;

    public NamedChannel(MessageBus messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(EventStreamHandler handler) {
        messenger.handlers.put(name, handler);
    }
}
