/*
 * Runs in one Robolectric test and calls many library types one after another, printing each
 * result through print as "part: value". Some steps set shared static state first and depend on it
 * afterwards. FlacLibrary.loaded is toggled around createExtractor, and VersionRegistry.instance
 * is cleared before Dispatcher(15).provide and then used again. Work that Dispatcher(0)'s executor
 * posts to the main looper only runs once the looper is idled. The later sections each build their
 * own objects, so their order does not matter.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Binder;
import android.os.Looper;
import android.provider.Settings;

import androidx.media3.decoder.flac.FlacLibrary;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Calls each library part as its caller would and prints what comes back:
 * mvn -q test -Dtest=LibraryExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    /**
     * A minimal ProtoMessage that registers a default instance of itself and describes itself
     * through Info, so the factory section has a message type to inspect.
     */
    static final class Greeting extends ProtoMessage {
        static {
            // Runs once, when the class is first initialized.
            registerDefaultInstance(Greeting.class, new Greeting());
        }

        @Override
        protected Object dynamicMethod(int method) {
            // Ignores the method argument and answers the same Info for every call.
            return new Info("Greeting", List.of("text", "count"));
        }
    }

    /**
     * The record's generated toString prints the name and field list, which is what the factory
     * line shows.
     */
    record Info(String name, List<String> fields) implements MessageInfo {
    }

    static void print(String part, Object value) {
        System.out.println(part + ": " + value);
    }

    @Test
    public void run() throws Exception {
        // canonicalize is given String[].class, and its result is printed through typeToString
        // next to ArrayTypeImpl's own toString.
        print("ArrayTypeImpl", new ArrayTypeImpl(List.class) + ", canonical " + TypeUtils.typeToString(TypeUtils.canonicalize(String[].class)));
        print("AbstractMapHolder", new AbstractMapHolder() {
            public Set createKeySet() { return getMap().keySet(); }
            public Map createMap() { return Map.of("width", 1080); }
        });

        // Clearing the flag and then setting it calls the same Dispatcher(12) once without the
        // FLAC library and once with it, so both answers are printed.
        FlacLibrary.loaded = false;
        print("Dispatcher(12).createExtractor, no FLAC library", new Dispatcher(12).createExtractor());
        FlacLibrary.loaded = true;
        Constructor flac = new Dispatcher(12).createExtractor();
        // The FLAC constructor takes one argument; 4 is passed and the resulting flags field is
        // printed to show what it kept.
        print("Dispatcher(12).createExtractor, FLAC library", flac + " -> flags " + ((androidx.media3.decoder.flac.FlacExtractor) flac.newInstance(4)).flags);
        Constructor midi = new Dispatcher(0).createExtractor();
        print("Dispatcher(0).createExtractor", midi + " -> " + midi.newInstance().getClass().getSimpleName());
        TaskClient client = new TaskClient();
        // The cast chooses the VariantMarker constructor, because a bare null would be ambiguous
        // between the constructor overloads.
        Dispatcher dispatcher = new Dispatcher((VariantMarker) null);
        dispatcher.dispatchCallback(client);
        dispatcher.registerListener(client, new TaskListener() { });
        // Reads the first request the client recorded during the two calls above, along with how
        // many listeners it now holds.
        TaskRequest request = client.submitted.get(0);
        print("Dispatcher(26) submitted", "kind " + request.kind + ", options " + request.options.flags + ", code " + request.code + "; listeners " + client.listeners.size());
        // The next lines read VersionRegistry.instance, so provide is expected to make it non-null
        // again.
        VersionRegistry.instance = null;
        VersionPublisher publisher = (VersionPublisher) new Dispatcher(15).provide(new ComponentContainer(new VersionEntry("engine", "1.4.2"), "not a version"));
        // This entry is added after the publisher exists, so the printed list shows whether
        // getVersions sees later additions.
        VersionRegistry.instance.entries.add(new VersionEntry("captions", "0.9"));
        print("Dispatcher(15).provide", publisher.getVersions());
        ScheduledExecutorService scheduled = (ScheduledExecutorService) new Dispatcher(20).provide(null);
        // get blocks until the callable has run after its 10 ms delay, then prints the name of the
        // thread that ran it.
        print("Dispatcher(20).provide", scheduled.schedule(() -> Thread.currentThread().getName(), 10, TimeUnit.MILLISECONDS).get());
        ((java.util.concurrent.Executor) new Dispatcher(0).provide(null)).execute(() -> print("Dispatcher(0).provide runs on", Thread.currentThread() == Looper.getMainLooper().getThread() ? "main thread" : "other"));
        // Runs the tasks queued on the main looper, so the task handed to Dispatcher(0)'s executor
        // prints before the test moves on.
        shadowOf(Looper.getMainLooper()).idle();
        print("Dispatcher resolveCode 28 / 1", new Dispatcher(28).resolveCode(null) + " / " + new Dispatcher(1).resolveCode(null));
        try {
            Dispatcher.throwIoError(7, "bad chunk ");
        } catch (java.io.IOException e) {
            print("Dispatcher.throwIoError", e.getMessage());
        }

        ValueArray array = new ValueArray();
        array.items.add(new ValueNode() {
            public boolean asBoolean() { return true; }
            public String asString() { return "true"; }
        });
        print("ValueArray [\"true\"]", array.asString() + " / " + array.asBoolean());
        // This node overrides nothing, so it answers with ValueNode's own defaults; the two-item
        // array then refuses asString.
        array.items.add(new ValueNode() { });
        try {
            array.asString();
        } catch (IllegalStateException e) {
            print("ValueArray [\"true\", another]", e.getMessage());
        }

        ResultCallback callback = new ResultCallback() {
            public void onSuccess(Object result) { print("PendingResultCallback onSuccess", result); }
            public void onFailure(Exception error) { print("PendingResultCallback onFailure", error.getMessage()); }
        };
        BasePendingResult pending = new BasePendingResult();
        // The result is a lambda that prints when it runs, so releasing it shows up in the output.
        pending.setResult(() -> print("PendingResultCallback", "result released"));
        // Status code 0 takes the success path; code 8 with a message on the next line takes the
        // failure path.
        new PendingResultCallback(pending, callback, null).onResult(new Status(0, null));
        new PendingResultCallback(new BasePendingResult(), callback, null).onResult(new Status(8, "Internal error"));
        ApiClient api = new ApiClient();
        api.pendingResults.put(pending, true);
        new PendingResultCallback(api, pending).onResult(new Status(0, null));
        // The result was put in the client's map before onResult, so the size printed here shows
        // whether the callback removed it.
        print("PendingResultCallback kind 1, pending results left", api.pendingResults.size());

        ProtoMessageInfoFactory factory = ProtoMessageInfoFactory.DEFAULT_INSTANCE;
        print("ProtoMessageInfoFactory Greeting", factory.isSupported(Greeting.class) + ", " + factory.createMessageInfo(Greeting.class));
        print("ProtoMessageInfoFactory String supported", factory.isSupported(String.class));

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        DisplayInversionCheck inversion = new DisplayInversionCheck(new io.flutter.view.AccessibilityBridge(resolver));
        print("DisplayInversionCheck, setting absent", inversion.isEnabled());
        // The same check is read before and after the secure setting is written, so the printed
        // pair shows both answers.
        Settings.Secure.putInt(resolver, "accessibility_display_inversion_enabled", 1);
        print("DisplayInversionCheck, setting 1", inversion.isEnabled());

        DeviceLayoutProvider provider = new DeviceLayoutProvider();
        WindowTokenTracker tracker = new WindowTokenTracker(provider);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutConsumer first = layout -> print("WindowTokenTracker first consumer", ((LayoutInfo) layout).features);
        LayoutConsumer second = layout -> print("WindowTokenTracker second consumer", ((LayoutInfo) layout).features);
        // Runnable::run delivers each layout on the calling thread, so the consumers print
        // straight away.
        tracker.attach(activity, Runnable::run, first);
        tracker.attach(activity, Runnable::run, second);
        tracker.attach(RuntimeEnvironment.getApplication(), Runnable::run, layout -> print("WindowTokenTracker application context", ((LayoutInfo) layout).features));
        // Two consumers on one activity and one on the application context; the window count is
        // printed after each detach.
        print("WindowTokenTracker windows registered", provider.windows.size());
        tracker.detach(first);
        print("WindowTokenTracker after first detach", provider.windows.size());
        tracker.detach(second);
        print("WindowTokenTracker after second detach", provider.windows.size());

        Binder binder = new Binder();
        RemoteBinderHandle handle = new RemoteBinderHandle(binder, "com.galsarex.skos.IRemote", 1);
        print("RemoteBinderHandle", handle.descriptor + " code " + handle.code + ", same binder " + (handle.asBinder() == binder));
    }
}
