/*
 * Unit tests for small helper classes, most of them around Dispatcher, whose integer variant picks
 * what it builds, submits, provides or returns. Other tests cover ValueArray's single-item reads,
 * PendingResultCallback's success, failure and consumption paths, ProtoMessageInfoFactory, the
 * display-inversion setting check, and WindowTokenTracker's shared registration and locking. Some
 * tests set static state first (FlacLibrary.loaded, VersionRegistry.instance), because it carries
 * over between tests.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;

import androidx.media3.decoder.flac.FlacExtractor;
import androidx.media3.decoder.flac.FlacLibrary;
import androidx.media3.decoder.midi.MidiExtractor;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * Registers a default instance in its static block, and answers `dynamicMethod` with INFO only
     * for 3, null otherwise. The factory test relies on this to get INFO back.
     */
    static final class Msg extends ProtoMessage {
        static final MessageInfo INFO = new MessageInfo() { };

        static {
            registerDefaultInstance(Msg.class, new Msg());
        }

        @Override
        protected Object dynamicMethod(int method) {
            return method == 3 ? INFO : null;
        }
    }

    /**
     * Never registers a default instance, so the factory cannot build info for it.
     */
    static final class Unregistered extends ProtoMessage {
        @Override
        protected Object dynamicMethod(int method) {
            return null;
        }
    }

    @Test
    public void dispatcherCreatesTheExtractorOfItsVariant() throws Exception {
        // The FLAC variant depends on the static loaded flag: not loaded gives null.
        FlacLibrary.loaded = false;
        assertNull(new Dispatcher(12).createExtractor());
        FlacLibrary.loaded = true;
        // The variant returns the extractor's constructor, not an instance: FlacExtractor(int) for
        // 12, and the no-argument MidiExtractor constructor for a null marker.
        assertEquals(FlacExtractor.class.getConstructor(int.class), new Dispatcher(12).createExtractor());
        assertEquals(MidiExtractor.class.getConstructor(), new Dispatcher((VariantMarker) null).createExtractor());
    }

    @Test
    public void dispatcherSubmitsToAClientOrOnlyCastsThePayload() {
        TaskClient client = new TaskClient();
        // Variant 26 submits one request to the client with kind 2, flags 1 and code 1003.
        new Dispatcher(26).dispatchCallback(client);
        TaskRequest request = client.submitted.get(0);
        assertEquals(List.of(2, 1, 1003), List.of(request.kind, request.options.flags, request.code));
        TaskListener listener = new TaskListener() { };
        new Dispatcher(3).registerListener(client, listener);
        assertSame(listener, client.listeners.get(0).listener);
        // Variant 10 accepts any payload without submitting. Variant 0 casts to a type the client
        // isn't and throws, and variant 5 fails on null. So only one request is ever submitted.
        new Dispatcher(10).dispatchCallback(new CallbackPayload() { });
        assertThrows(ClassCastException.class, () -> new Dispatcher(0).dispatchCallback(client));
        assertThrows(NullPointerException.class, () -> new Dispatcher(5).dispatchCallback(null));
        assertEquals(1, client.submitted.size());
    }

    @Test
    public void dispatcherProvidesPublisherExecutorsAndMainThread() throws Exception {
        // Clearing the singleton makes the next variant-15 provide create a fresh registry.
        VersionRegistry.instance = null;
        VersionEntry entry = new VersionEntry("a", "1");
        VersionPublisher publisher = (VersionPublisher) new Dispatcher(15).provide(new ComponentContainer(entry, "x"));
        VersionRegistry shared = VersionRegistry.instance;
        shared.entries.add(new VersionEntry("b", "2"));
        // Versions are printed as name/version pairs joined by spaces. The container's entry is
        // seeded into the shared registry, followed by the entry added afterwards.
        assertEquals("a/1 b/2", publisher.getVersions());
        // A later publisher reuses the same registry.
        assertSame(shared, ((VersionPublisher) new Dispatcher(15).provide(new ComponentContainer())).registry);
        Object a = new Dispatcher(20).provide(null);
        assertTrue(a instanceof ScheduledExecutorService);
        // Variant 20 hands back the same executor each time, while 21 and 22 give a new one per
        // call.
        assertSame(a, new Dispatcher(20).provide(null));
        assertNotSame(a, new Dispatcher(21).provide(null));
        assertNotSame(new Dispatcher(21).provide(null), new Dispatcher(22).provide(null));
        assertSame(MainThreadExecutor.INSTANCE, new Dispatcher(0).provide(null));
        List<Thread> ran = new ArrayList<>();
        MainThreadExecutor.INSTANCE.execute(() -> ran.add(Thread.currentThread()));
        // Tasks given to the main-thread executor run only when the main looper is idled, and on
        // that looper's thread.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper().getThread()), ran);
    }

    @Test
    public void dispatcherCodesAndThrowHelpers() {
        assertEquals(403, new Dispatcher(28).resolveCode(null));
        assertEquals(-1, new Dispatcher(27).resolveCode(null));
        // The number is appended to the given prefix: "bad " and 7 give "bad 7".
        assertEquals("bad 7", assertThrows(java.io.IOException.class, () -> Dispatcher.throwIoError(7, "bad ")).getMessage());
        Exception cause = new Exception();
        assertSame(cause, assertThrows(SecurityException.class, () -> Dispatcher.throwSecurityError("k", 1, cause)).getCause());
        assertEquals("k is a reserved key for the encryption keyset.", assertThrows(SecurityException.class, () -> Dispatcher.throwReservedKey("k")).getMessage());
    }

    /**
     * Overrides only asBoolean and asString. Other reads fall back to ValueNode's defaults.
     */
    static ValueNode text(String value) {
        return new ValueNode() {
            public boolean asBoolean() { return Boolean.parseBoolean(value); }
            public String asString() { return value; }
        };
    }

    @Test
    public void valueArrayReadsOnlyASingleItem() {
        ValueArray array = new ValueArray();
        ValueNode yes = text("true");
        // An array reads as a scalar only with exactly one item. With zero or two items it throws
        // IllegalStateException.
        assertEquals("Array must have size 1, but has size 0", assertThrows(IllegalStateException.class, array::asString).getMessage());
        array.items.add(yes);
        assertTrue(array.asBoolean());
        assertEquals("true", array.asString());
        ValueArray other = new ValueArray();
        other.items.add(yes);
        // Arrays compare equal by their items.
        assertEquals(other, array);
        array.items.add(text("x"));
        assertNotEquals(other, array);
        assertThrows(IllegalStateException.class, array::asBoolean);
        other.items.set(0, new ValueNode() { });
        // A read the item doesn't override throws UnsupportedOperationException through the array.
        assertThrows(UnsupportedOperationException.class, other::asString);
    }

    @Test
    public void pendingResultKindZeroConsumesOnce() {
        List<Object> heard = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            public void onSuccess(Object result) { heard.add("ok " + result); }
            public void onFailure(Exception error) { heard.add(error.getMessage()); }
        };
        BasePendingResult ready = new BasePendingResult();
        // The runnable passed as the result is run when the result is released on success.
        ready.setResult(() -> heard.add("released"));
        PendingResultCallback success = new PendingResultCallback(ready, callback, null);
        success.onResult(Status.RESULT_SUCCESS);
        // Success releases the result and then reports it; the callback receives null here.
        assertEquals(List.of("released", "ok null"), heard);
        // A second success on the same callback is refused.
        assertEquals("Result has already been consumed.", assertThrows(IllegalStateException.class, () -> success.onResult(Status.RESULT_SUCCESS)).getMessage());
        // A failure status is reported as "code: message" without a consumption check.
        new PendingResultCallback(ready, callback, null).onResult(new Status(8, "down"));
        BasePendingResult late = new BasePendingResult();
        new PendingResultCallback(late, callback, null).onResult(Status.RESULT_SUCCESS);
        // With no result set, a timeout is recorded on the pending result, and the callback is
        // still told of success.
        assertSame(Status.RESULT_TIMEOUT, late.failure);
        ApiClient client = new ApiClient();
        BasePendingResult held = new BasePendingResult();
        held.setResult(null);
        held.trackingClient.set(client);
        client.pendingResults.put(held, true);
        new PendingResultCallback(held, callback, null).onResult(Status.RESULT_SUCCESS);
        // The held result adds one more success. It is marked consumed and dropped from its
        // client's pending map.
        assertEquals(List.of("released", "ok null", "8: down", "ok null", "ok null"), heard);
        assertTrue(held.consumed);
        assertTrue(client.pendingResults.isEmpty());
    }

    @Test
    public void pendingResultKindOneRemovesItFromTheClient() {
        ApiClient client = new ApiClient();
        BasePendingResult result = new BasePendingResult();
        client.pendingResults.put(result, true);
        // The (client, result) form removes the result from the client even on a failure status.
        new PendingResultCallback(client, result).onResult(new Status(8, null));
        assertTrue(client.pendingResults.isEmpty());
    }

    @Test
    public void protoFactorySupportsRegisteredMessagesOnly() {
        ProtoMessageInfoFactory factory = ProtoMessageInfoFactory.DEFAULT_INSTANCE;
        assertTrue(factory.isSupported(Msg.class));
        assertSame(Msg.INFO, factory.createMessageInfo(Msg.class));
        assertThrows(RuntimeException.class, () -> factory.createMessageInfo(Unregistered.class));
        // A class that is not a message is unsupported, and asking for its info throws
        // IllegalArgumentException.
        assertFalse(factory.isSupported(String.class));
        assertThrows(IllegalArgumentException.class, () -> factory.createMessageInfo(String.class));
        // A factory made with 1 supports no class, not even a registered one, and throws
        // IllegalStateException.
        ProtoMessageInfoFactory other = new ProtoMessageInfoFactory(1);
        assertFalse(other.isSupported(Msg.class));
        assertThrows(IllegalStateException.class, () -> other.createMessageInfo(Msg.class));
    }

    @Test
    public void displayInversionIsEnabledOnlyAtOne() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        DisplayInversionCheck check = new DisplayInversionCheck(new io.flutter.view.AccessibilityBridge(resolver));
        // An unset setting reads as disabled, and so does 0; only 1 enables it.
        assertFalse(check.isEnabled());
        Settings.Secure.putInt(resolver, "accessibility_display_inversion_enabled", 0);
        assertFalse(check.isEnabled());
        Settings.Secure.putInt(resolver, "accessibility_display_inversion_enabled", 1);
        assertTrue(check.isEnabled());
    }

    @Test
    public void windowTrackerRegistersOnceAndUnregistersWithTheLastConsumer() {
        DeviceLayoutProvider provider = new DeviceLayoutProvider();
        WindowTokenTracker tracker = new WindowTokenTracker(provider);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        List<Object> first = new ArrayList<>(), second = new ArrayList<>(), plain = new ArrayList<>();
        LayoutConsumer one = first::add, two = second::add;
        // Before the activity has a window, attaching delivers nothing.
        tracker.attach(activity, Runnable::run, one);
        assertTrue(first.isEmpty());
        controller.start().resume().visible();
        // Once visible, the provider registers the window token and the consumer gets a layout
        // with no features.
        assertEquals(activity.getWindow().getDecorView().getWindowToken(), provider.windows.get(activity));
        assertEquals(0, ((LayoutInfo) first.get(0)).features.size());
        tracker.attach(activity, Runnable::run, two);
        // A second consumer on the same activity gets the same LayoutInfo object, and the first
        // consumer gets nothing new.
        assertEquals(first, second);
        assertSame(first.get(0), second.get(0));
        tracker.attach(RuntimeEnvironment.getApplication(), Runnable::run, plain::add);
        // A non-activity context is answered at once with the shared empty feature collection.
        assertEquals(EmptyCollection.INSTANCE, ((LayoutInfo) plain.get(0)).features);
        assertEquals(1, first.size());
        tracker.detach(one);
        // Registration stays while another consumer remains, and ends with the last detach.
        assertTrue(provider.windows.containsKey(activity));
        tracker.detach(two);
        assertTrue(provider.windows.isEmpty());
        // Without a provider, attach still delivers to the consumer.
        new WindowTokenTracker(null).attach(activity, Runnable::run, plain::add);
        assertEquals(2, plain.size());
    }

    @Test
    public void windowTrackerDetachWaitsForTheStateLock() throws Exception {
        WindowTokenTracker tracker = new WindowTokenTracker(new DeviceLayoutProvider());
        // Holding the static lock on the test thread makes the detach thread block.
        WindowTokenTracker.stateLock.lock();
        Thread detach = new Thread(() -> tracker.detach(layout -> { }));
        try {
            detach.start();
            // The thread is still alive after 200 ms, so detach waits for the lock. Unlocking in
            // finally lets it finish even if the assertion fails.
            detach.join(200);
            assertTrue(detach.isAlive());
        } finally {
            WindowTokenTracker.stateLock.unlock();
        }
        detach.join();
    }
}
