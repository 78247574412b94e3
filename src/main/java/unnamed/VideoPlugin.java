/*
 * Bridges a Flutter method channel and event channel to native video work: previews drawn into
 * Flutter textures, thumbnail, probe and saveToGallery jobs, and one export at a time.
 * onAttachedToEngine must run first, because it sets the context, texture registry, fonts, scratch
 * folder and io executor that the call handlers check before use. Calls arrive in onMethodCall,
 * which answers quick ones at once and hands slow file work, together with its result object, to
 * the single-thread io executor. Previews stay in a map keyed by texture id until they are
 * disposed or the plugin detaches. Events from previews and the exporter flow through send to the
 * event sink, and they wait in a queue while no one listens.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VideoPlugin implements EnginePlugin, CallHandler, EventStreamHandler {
   /**
    * Created on the first export call and reused after that; null until then.
    */
   public VideoExporter exporter;
   public CallChannel methodChannel;
   public NamedChannel eventChannel;
   public Context context;
   public FlutterRenderer textureRegistry;
   public ResourceSet fonts;
   /**
    * Folder under the app cache directory, created on attach and handed to every preview and to
    * the exporter.
    */
   public File scratchDir;
   /**
    * Single-thread executor, so file tasks run one at a time in the order their calls arrive.
    */
   public ExecutorService io;
   /**
    * Set only while Flutter listens; while it is null, send stores events in pendingEvents
    * instead.
    */
   public EventOutlet eventSink;
   public final EventQueue pendingEvents = new EventQueue();
   /**
    * Maps each preview's texture id, boxed as Long, to its CompositionPlayer, and keeps insertion
    * order.
    */
   public final LinkedHashMap previews = new LinkedHashMap();
   /**
    * Posts work back to the main thread, which is where the event sink is used.
    */
   public final Handler mainHandler = new Handler(Looper.getMainLooper());

   // Falls back to the default bold face when the asset cannot be loaded.
   public static final Typeface loadTypeface(VideoPlugin plugin, EngineBinding binding, String name) {
      try {
         Context context = plugin.context;
         if (context == null) {
            ObjectUtil.throwUninitialized("context");
            throw null;
         }

         // The asset path joins the name from the binding's asset config, File.separator and the
         // font path; for example, a config name of "base" gives
         // base/assets/fonts/Poppins-Bold.ttf on Android.
         return Typeface.createFromAsset(context.getAssets(),
               (String)((NamedChannel)((AssetLocator)binding.assets.delegate).config).name + File.separator + name);
      } catch (Exception failure) {
         return Typeface.DEFAULT_BOLD;
      }
   }

   /**
    * Returns the preview named by the call's id argument; a missing id and an unknown id both
    * throw, and onMethodCall turns either throw into an error reply.
    */
   public final CompositionPlayer requirePreview(ChannelCall call) {
      Number id = (Number)call.argument("id");
      if (id != null) {
         // Boxing to Long matters here: an id that arrives as an Integer would never equal the
         // Long keys stored by createPreview, so the lookup would miss.
         Long key = id.longValue();
         CompositionPlayer preview = (CompositionPlayer)this.previews.get(key);
         if (preview != null) {
            return preview;
         }

         Dispatcher.throwIllegalState("That preview is gone");
         return null;
      }

      ErrorReporter.throwIllegalArgument("Which preview?");
      return null;
   }

   @Override
   public final void onAttachedToEngine(EngineBinding binding) {
      MessageBus messenger = binding.messenger;
      this.context = binding.applicationContext;
      this.textureRegistry = binding.textureRegistry;
      // Fonts are loaded once here and shared by every preview and by the exporter; a font that
      // fails to load becomes the default bold face.
      Typeface semiBold = loadTypeface(this, binding, "assets/fonts/Hind-SemiBold.ttf");
      Typeface bold = loadTypeface(this, binding, "assets/fonts/Poppins-Bold.ttf");
      this.fonts = new ResourceSet(3, semiBold, bold);
      Context context = this.context;
      if (context == null) {
         ObjectUtil.throwUninitialized("context");
         throw null;
      }

      File cacheDir = context.getCacheDir();
      File scratch = new File(cacheDir, "kardo-engine");
      // Created up front so previews and exports can write into it; a folder that already exists
      // is left as it is.
      scratch.mkdirs();
      this.scratchDir = scratch;
      this.io = Executors.newSingleThreadExecutor();
      // The channels open last, so no call or listen can arrive before the fields it reads are
      // set.
      CallChannel channel = new CallChannel(messenger, "kardo/engine");
      this.methodChannel = channel;
      channel.setHandler(this);
      NamedChannel events = new NamedChannel(messenger, "kardo/engine/events");
      this.eventChannel = events;
      events.setStreamHandler(this);
   }

   @Override
   public final void onCancel() {
      // Events sent from now on wait in pendingEvents until the next onListen.
      this.eventSink = null;
   }

   @Override
   public final void onDetachedFromEngine(EngineBinding binding) {
      CallChannel channel = this.methodChannel;
      if (channel == null) {
         ObjectUtil.throwUninitialized("channel");
         throw null;
      }

      // Handlers are cleared first, so no new call or listen can reach the state that is torn down
      // next.
      channel.setHandler(null);
      NamedChannel events = this.eventChannel;
      if (events == null) {
         ObjectUtil.throwUninitialized("events");
         throw null;
      }

      events.setStreamHandler(null);
      LinkedHashMap previews = this.previews;
      Iterator iterator = previews.values().iterator();

      // Every preview is released and the map is emptied, so ids handed out earlier no longer
      // resolve.
      while(iterator.hasNext()) {
         ((CompositionPlayer)iterator.next()).release();
      }

      previews.clear();
      VideoExporter exporter = this.exporter;
      if (exporter != null) {
         exporter.cancel();
      }

      ExecutorService executor = this.io;
      if (executor == null) {
         ObjectUtil.throwUninitialized("io");
         throw null;
      }

      // shutdown lets tasks that are already queued finish but takes no new ones;
      // onAttachedToEngine makes a fresh executor if the plugin is attached again.
      executor.shutdown();
      this.eventSink = null;
   }

   @Override
   public final void onMethodCall(ChannelCall call, CallResult result) {
      // Any IllegalArgumentException becomes error code document and any other Exception becomes
      // error code engine, so a failing handler still sends a reply.
      try {
         String method = call.method;
         Map previews = this.previews;
         // The switch compares hash codes first and then checks the exact name, so a different
         // name with the same hash breaks out to notImplemented.
         switch (method.hashCode()) {
            case -1703162617: {
               if (!method.equals("thumbnails")) {
                  break;
               }

               String path = (String)call.argument("path");
               if (path == null) {
                  path = "";
               }

               // Times come in milliseconds and are scaled to microseconds, so 1500 becomes
               // 1500000; a missing list gives no times.
               Iterable times = (List)call.argument("atMs");
               if (times == null) {
                  times = EmptyCollection.INSTANCE;
               }

               ArrayList timesUs = new ArrayList(CollectionUtil.sizeOrDefault(times));
               for (Number time : (Iterable<Number>)times) {
                  timesUs.add(Long.valueOf(time.longValue() * 1000L));
               }

               Number width = (Number)call.argument("width");
               // Thumbnails here default to 96 px wide, smaller than the 160 px default of the
               // single thumbnail call.
               int widthPx = width != null ? width.intValue() : 96;
               Executor executor = this.io;
               if (executor == null) {
                  ObjectUtil.throwUninitialized("io");
                  throw null;
               }

               // The work runs on io, and the result object goes with the task instead of being
               // answered here.
               executor.execute(new ThumbnailsTask(path, timesUs, widthPx, this, result));
               return;
            }
            case -1443926115: {
               if (!method.equals("setDocument")) {
                  break;
               }

               CompositionPlayer preview = this.requirePreview(call);
               String document = (String)call.argument("document");
               if (document == null) {
                  document = "";
               }

               Number position = (Number)call.argument("positionMs");
               // A missing positionMs is passed as null rather than 0, which leaves the choice of
               // start position to prepare.
               preview.prepare(document, position != null ? Long.valueOf(position.longValue()) : null);
               result.success(null);
               return;
            }
            case -1289153612: {
               if (!method.equals("export")) {
                  break;
               }

               // The exporter is built once on first use and then kept, with send bound as its
               // event callback.
               VideoExporter exporter = this.exporter;
               if (exporter == null) {
                  Context context = this.context;
                  if (context == null) {
                     ObjectUtil.throwUninitialized("context");
                     throw null;
                  }

                  ResourceSet fonts = this.fonts;
                  if (fonts == null) {
                     ObjectUtil.throwUninitialized("fonts");
                     throw null;
                  }

                  File scratch = this.scratchDir;
                  if (scratch == null) {
                     ObjectUtil.throwUninitialized("scratch");
                     throw null;
                  }

                  MethodRef sender = new MethodRef(1, this, VideoPlugin.class, "send", "send(Ljava/util/Map;)V", 0, 0, 2);
                  exporter = this.exporter = new VideoExporter(context, fonts, scratch, sender);
               }

               // Only one export may run at a time: while a job is still set, the call answers
               // busy and starts nothing.
               if (exporter.job != null) {
                  result.error("busy", "A video is already being made", null);
                  return;
               }

               String document = (String)call.argument("document");
               if (document == null) {
                  document = "";
               }

               String path = (String)call.argument("path");
               // start returns the Integer id that goes back to the caller.
               Integer exportId = exporter.start(document, path == null ? "" : path);
               result.success(exportId);
               return;
            }
            case -906224877: {
               if (!method.equals("seekTo")) {
                  break;
               }

               CompositionPlayer preview = this.requirePreview(call);
               Number position = (Number)call.argument("positionMs");
               long positionMs;
               if (position != null) {
                  positionMs = position.longValue();
               } else {
                  positionMs = 0L;
               }

               PlaybackEngine player = preview.player;
               // Negative positions are clamped, so -250 seeks to 0, and a missing positionMs also
               // seeks to 0.
               player.seekTo(player.getCurrentMediaItemIndex(), 5, positionMs < 0L ? 0L : positionMs, false);
               // sendState runs right after the seek is requested and before success is answered.
               preview.sendState();
               result.success(null);
               return;
            }
            case 3443508: {
               if (!method.equals("play")) {
                  break;
               }

               PlaybackEngine player = this.requirePreview(call).player;
               // restart from the beginning once playback has ended
               if (player.getPlaybackState() == 4) {
                  player.seekTo(player.getCurrentMediaItemIndex(), 5, 0L, false);
               }

               player.setPlayWhenReady(true);
               result.success(null);
               return;
            }
            case 106440182:
               if (!method.equals("pause")) {
                  break;
               }

               this.requirePreview(call).player.setPlayWhenReady(false);
               result.success(null);
               return;
            case 106748167: {
               if (!method.equals("place")) {
                  break;
               }

               // Only kind and index get defaults; x, y and scale stay null when absent, and each
               // present value is passed on as a boxed Float.
               CompositionPlayer preview = this.requirePreview(call);
               String kind = (String)call.argument("kind");
               if (kind == null) {
                  kind = "";
               }

               Number index = (Number)call.argument("index");
               int itemIndex = index != null ? index.intValue() : 0;
               Number x = (Number)call.argument("x");
               Float placeX = x != null ? Float.valueOf(x.floatValue()) : null;
               Number y = (Number)call.argument("y");
               Float placeY = y != null ? Float.valueOf(y.floatValue()) : null;
               Number scale = (Number)call.argument("scale");
               preview.place(kind, itemIndex, placeX, placeY, scale != null ? Float.valueOf(scale.floatValue()) : null);
               result.success(null);
               return;
            }
            case 106940336: {
               if (!method.equals("probe")) {
                  break;
               }

               String path = (String)call.argument("path");
               if (path == null) {
                  path = "";
               }

               Executor executor = this.io;
               if (executor == null) {
                  ObjectUtil.throwUninitialized("io");
                  throw null;
               }

               // Probe work is queued on io, with the result object handed to the task.
               executor.execute(new IndexedTask(path, this, result, 9));
               return;
            }
            case 439061338: {
               if (!method.equals("saveToGallery")) {
                  break;
               }

               String path = (String)call.argument("path");
               if (path == null) {
                  path = "";
               }

               String name = (String)call.argument("name");
               if (name == null) {
                  name = "Kardo.mp4";
               }

               Executor executor = this.io;
               if (executor == null) {
                  ObjectUtil.throwUninitialized("io");
                  throw null;
               }

               // Saving also runs on io, so it waits behind any thumbnail, probe or earlier save
               // already in the queue.
               executor.execute(new PluginTask(this, path, name, result, 1));
               return;
            }
            case 1330532588: {
               if (!method.equals("thumbnail")) {
                  break;
               }

               String path = (String)call.argument("path");
               if (path == null) {
                  path = "";
               }

               Number at = (Number)call.argument("atMs");
               // A missing atMs means time 0; a given value is scaled from milliseconds to
               // microseconds, so 2000 becomes 2000000.
               long atUs = 0L;
               if (at != null) {
                  atUs = at.longValue() * 1000L;
               }

               Number width = (Number)call.argument("width");
               int widthPx = width != null ? width.intValue() : 160;
               Executor executor = this.io;
               if (executor == null) {
                  ObjectUtil.throwUninitialized("io");
                  throw null;
               }

               executor.execute(new ThumbnailTask(path, atUs, widthPx, this, result));
               return;
            }
            case 1928333100: {
               if (!method.equals("createPreview")) {
                  break;
               }

               Context context = this.context;
               if (context == null) {
                  ObjectUtil.throwUninitialized("context");
                  throw null;
               }

               FlutterRenderer registry = this.textureRegistry;
               if (registry == null) {
                  ObjectUtil.throwUninitialized("registry");
                  throw null;
               }

               ResourceSet fonts = this.fonts;
               if (fonts == null) {
                  ObjectUtil.throwUninitialized("fonts");
                  throw null;
               }

               File scratch = this.scratchDir;
               if (scratch == null) {
                  ObjectUtil.throwUninitialized("scratch");
                  throw null;
               }

               // Each preview gets its own bound reference to send, so its events share the single
               // event stream.
               MethodRef sender = new MethodRef(1, this, VideoPlugin.class, "send", "send(Ljava/util/Map;)V", 0, 0, 3);
               CompositionPlayer preview = new CompositionPlayer(context, registry, fonts, scratch, sender);
               // The texture id also serves as the preview id that the caller passes back in later
               // calls.
               long id = preview.textureId;
               previews.put(id, preview);
               result.success(Long.valueOf(id));
               return;
            }
            case 2045379753: {
               if (!method.equals("disposePreview")) {
                  break;
               }

               Number id = (Number)call.argument("id");
               if (id == null) {
                  // Thrown directly, so the reply carries error code document and the message
                  // Which preview?.
                  throw new IllegalArgumentException("Which preview?");
               }

               // An id that is already gone is not an error; only a preview that is found gets
               // released.
               CompositionPlayer preview = (CompositionPlayer)previews.remove(Long.valueOf(id.longValue()));
               if (preview != null) {
                  preview.release();
               }

               result.success(null);
               return;
            }
            case 2078665422: {
               if (!method.equals("cancelExport")) {
                  break;
               }

               // With no exporter created yet, this call only answers success.
               VideoExporter exporter = this.exporter;
               if (exporter != null) {
                  exporter.cancel();
               }

               result.success(null);
               return;
            }
            case 2119430317:
               if (!method.equals("setScrubbing")) {
                  break;
               }

               // Only a value equal to Boolean.TRUE turns scrubbing on; null, false or any other
               // value passes false.
               this.requirePreview(call).setPaused(ObjectUtil.areEqual(call.argument("on"), Boolean.TRUE));
               result.success(null);
               return;
            default:
               break;
         }

         // Reached only when no case matched the method name.
         result.notImplemented();
      } catch (IllegalArgumentException error) {
         // Without a message, the document error falls back to a fixed text, while the engine
         // error below uses the exception's simple class name.
         String message = error.getMessage();
         result.error("document", message == null ? "The document is not right" : message, null);
      } catch (Exception error) {
         String message = error.getMessage();
         result.error("engine", message == null ? error.getClass().getSimpleName() : message, null);
      }
   }

   /**
    * Sends an event from any thread: on the main thread it goes to the listener, or waits in
    * pendingEvents until one listens.
    */
   public final void send(Map event) {
      // Each event is handed over inside a main-thread post, so eventSink and pendingEvents are
      // touched here only on that thread, and events keep the order in which they were sent.
      this.mainHandler.post(() -> {
         if (this.eventSink != null) {
            this.eventSink.emit(event);
         } else {
            this.pendingEvents.add(event);
         }
      });
   }

   @Override
   public final void onListen(EventOutlet sink) {
      // Queued events go out oldest first, since removeFirst takes them from the head.
      this.eventSink = sink;

      // deliver the events queued while nobody was listening
      while(true) {
         EventQueue queue = this.pendingEvents;
         if (queue.isEmpty()) {
            return;
         }

         sink.emit(queue.removeFirst());
      }
   }
}
