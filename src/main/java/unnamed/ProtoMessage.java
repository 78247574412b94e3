package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of generated messages. Each generated class registers its default instance when it is
 * initialized.
 */
public abstract class ProtoMessage {
    private static final Map<Class<?>, ProtoMessage> defaults = new ConcurrentHashMap<>();

    protected static <T extends ProtoMessage> void registerDefaultInstance(Class<T> type, T instance) {
        defaults.put(type, instance);
    }

    /**
     * The registered default instance, initializing the class first if it has not registered yet.
     */
    public static <T extends ProtoMessage> T getDefaultInstance(Class<T> type) throws ClassNotFoundException {
        ProtoMessage instance = defaults.get(type);
        if (instance == null) {
            Class.forName(type.getName(), true, type.getClassLoader());
            instance = defaults.get(type);
            if (instance == null) {
                throw new IllegalStateException("No default instance for " + type.getName());
            }
        }
        return type.cast(instance);
    }

    /**
     * Runs one of the generated methods; 3 builds the message's MessageInfo.
     */
    protected abstract Object dynamicMethod(int method);
}
