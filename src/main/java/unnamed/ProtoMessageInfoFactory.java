/*
 * Supplies message info only for ProtoMessage subclasses, by asking the class's default instance
 * for it; DEFAULT_INSTANCE uses type 0, the only type with this behavior.
 */
package unnamed;

public final class ProtoMessageInfoFactory implements MessageInfoFactory {
    public static final ProtoMessageInfoFactory DEFAULT_INSTANCE = new ProtoMessageInfoFactory(0);
    public final int type;

    public ProtoMessageInfoFactory(int i) {
        this.type = i;
    }

    @Override
    public final MessageInfo createMessageInfo(Class<?> messageType) {
        switch (this.type) {
            case 0:
                // A message whose info can't be read, or a class that isn't a message, throws.
                if (ProtoMessage.class.isAssignableFrom(messageType)) {
                    try {
                        // Reflection or lookup failures are wrapped in a RuntimeException that
                        // names the class.
                        return (MessageInfo) ProtoMessage.getDefaultInstance(messageType.asSubclass(ProtoMessage.class)).dynamicMethod(3);
                    } catch (Exception e) {
                        throw new RuntimeException("Unable to get message info for ".concat(messageType.getName()), e);
                    }
                }
                // The return after this line is reached only if throwIllegalArgument returns.
                ErrorReporter.throwIllegalArgument("Unsupported message type: ".concat(messageType.getName()));
                return null;

            default:
                // Any other type supports nothing and throws if asked for info.
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override
    public final boolean isSupported(Class<?> messageType) {
        switch (this.type) {
            case 0:
                return ProtoMessage.class.isAssignableFrom(messageType);

            default:
                return false;
        }
    }
}
