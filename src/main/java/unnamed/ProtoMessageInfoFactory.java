package unnamed;

/**
 * Only type 0 does anything: it supports ProtoMessage subclasses. Other types support nothing and
 * throw if asked for message info.
 */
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
                // Failures are logged or reported and return null rather than throwing.
                if (ProtoMessage.class.isAssignableFrom(messageType)) {
                    try {
                        return (MessageInfo) ProtoMessage.getDefaultInstance(messageType.asSubclass(ProtoMessage.class)).dynamicMethod(3);
                    } catch (Exception e) {
                        Logger.logError("Unable to get message info for ".concat(messageType.getName()), e);
                        return null;
                    }
                }
                ErrorReporter.report("Unsupported message type: ".concat(messageType.getName()));
                return null;

            default:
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
