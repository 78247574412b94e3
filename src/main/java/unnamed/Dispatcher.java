/*
 * Implements several callback interfaces in one class and picks its behavior from an integer
 * variant fixed at construction. Each interface method switches on that variant, and its default
 * branch covers every value that has no case label. The class also holds static helpers that only
 * throw, which callers use to raise errors with a built message. The VariantMarker constructor
 * fixes the variant at 26, which matches no case label, so every method takes its default branch.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;

public final class Dispatcher implements PayloadCallback, ComponentSource, StatusMapper, ListenerBinder {
    /**
     * Read by every switch below and never changed after construction.
     */
    public final int variant;

    public Dispatcher(VariantMarker marker) {
        this.variant = 26;
    }

    /**
     * Each throw helper always throws; callers that need a value still write return null
     * afterwards, because the compiler cannot see that the call never returns.
     */
    public static void throwReservedKey(Object obj) {
        throw new SecurityException(obj + " is a reserved key for the encryption keyset.");
    }

    /**
     * The message is str followed by obj, for example str "bad size: " and obj 7 give "bad size:
     * 7".
     */
    public static void throwIoError(Object obj, String str) throws IOException {
        throw new IOException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIndexOutOfBounds(String str) {
        throw new IndexOutOfBoundsException(str);
    }

    public static void throwSecurityError(String str, Object obj, Throwable cause) {
        throw new SecurityException(new StringBuilder(str).append(obj).toString(), cause);
    }

    public static void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    /**
     * Looks up the extractor classes by name through reflection, so a class that is absent raises
     * ClassNotFoundException and a class that is not a ContainerExtractor fails in asSubclass.
     */
    public Constructor createExtractor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.variant) {
            case 12:
                // Variant 12 calls the static isAvailable method reflectively and returns the
                // int-argument FlacExtractor constructor only when that call yields Boolean.TRUE;
                // otherwise it returns null.
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", (Class[]) null).invoke(null, (Object[]) null))) {
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(ContainerExtractor.class).getConstructor(Integer.TYPE);
                }
                return null;
            // Every other variant returns the no-argument MidiExtractor constructor.
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor.class).getConstructor((Class[]) null);
        }
    }

    @Override
    public final void dispatchCallback(Object obj) {
        switch (this.variant) {
            // Variants 0 to 10 do nothing beyond casting obj, so a wrong type throws
            // ClassCastException and null throws NullPointerException.
            case 0:
                ((CallbackPayload) obj).getClass();
                return;
            case 1:
                ((CallbackPayload) obj).getClass();
                return;
            case 2:
                ((CallbackPayload) obj).getClass();
                return;
            case 3:
                ((CallbackPayload) obj).getClass();
                return;
            case 4:
                ((CallbackPayload) obj).getClass();
                return;
            case 5:
                ((CallbackPayload) obj).getClass();
                return;
            case 6:
                ((CallbackPayload) obj).getClass();
                return;
            case 7:
                ((CallbackPayload) obj).getClass();
                return;
            case 8:
                ((CallbackPayload) obj).getClass();
                return;
            case 9:
                ((CallbackPayload) obj).getClass();
                return;
            case 10:
                ((CallbackPayload) obj).getClass();
                return;
            // Any other variant treats obj as a TaskClient and submits one TaskRequest built from
            // TaskOptions(1).
            default:
                TaskClient client = (TaskClient) obj;
                TaskOptions options = new TaskOptions(1);
                client.submit(new TaskRequest(2, options, 1003));
                return;
        }
    }

    @Override
    public final Object provide(DependencyContainer container) {
        switch (this.variant) {
            // Collects every registered VersionEntry and pairs the set with the process-wide
            // VersionRegistry, which is created on first use.
            case 15:
                Set set = container.getAll(DependencyKey.of(VersionEntry.class));
                VersionRegistry registry = VersionRegistry.instance;
                if (registry == null) {
                    // double-checked creation of the shared registry
                    synchronized (VersionRegistry.class) {
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry(0);
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new VersionPublisher(set, registry);
            case 20:
                return ExecutorsRegistrar.a.get();
            case 21:
                return ExecutorsRegistrar.c.get();
            case 22:
                return ExecutorsRegistrar.b.get();
            // Variants other than 15 and 20 to 22 return the shared MainThreadExecutor.
            default:
                return MainThreadExecutor.INSTANCE;
        }
    }

    @Override
    public final Object resolveCode(StatusRequest request) {
        switch (this.variant) {
            // Only variant 28 yields 403, every other variant yields -1, and the request is never
            // read.
            case 28:
                return 403;
            default:
                return -1;
        }
    }

    /**
     * Behaves the same for every variant: the listener is wrapped in a ListenerWrapper before it
     * is added to the client.
     */
    @Override
    public final void registerListener(Object obj, TaskListener listener) {
        ((TaskClient) obj).addListener(new ListenerWrapper(listener));
    }

    public Dispatcher(int variant) {
        this.variant = variant;
    }
}
