/*
 * Drives a composition player that renders into a Flutter texture and reports its state as maps on
 * a SubThreadDispatcher. The constructor creates the surface producer, then the Player, then hooks
 * up a surface callback and a player listener. prepare parses a JSON spec, sizes the surface,
 * rebuilds the plan's items, replaces every per-sequence player, seeks to the clamped start,
 * pauses and calls sendState. place edits overrides in the CaptionRenderer that prepare publishes,
 * so it does nothing before the first prepare; attachSurface likewise waits for
 * currentComposition. setPaused toggles scrubbing on all sequence players, and release marks the
 * object released before tearing the player and surface down.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.view.TextureRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

public final class CompositionPlayer {

    public final Context context;
    public final ResourceSet resourceSet;
    public final File baseDir;
    /**
     * Destination of every state map built by sendState.
     */
    public final SubThreadDispatcher eventChannel;
    public final TextureRegistry.SurfaceProducer surfaceProducer;
    /**
     * Read once from the surface producer and sent as the "id" entry of each state payload.
     */
    public final long textureId;
    public final Player player;
    /**
     * Bound to the main looper; release removes any pending positionUpdater callbacks from it.
     */
    public final Handler handler;
    public final PositionUpdater positionUpdater;
    /**
     * Last spec parsed by prepare; while it is null, attachSurface returns without touching the
     * player.
     */
    public ProjectSpec currentComposition;
    /**
     * CaptionRenderer created by the latest prepare and published near its end; it is null until
     * then, and place ignores calls while it is null.
     */
    public CaptionRenderer placementState;
    /**
     * True once attachSurface has wired the producer's surface to the player; prepare clears it
     * after resizing the producer, so the surface is wired again at the new size.
     */
    public boolean surfaceReady;
    /**
     * Flipped on each place call that seeks while paused, so consecutive nudges alternate between
     * forward and backward.
     */
    public boolean reverseDirection;
    /**
     * Set at the start of release; sendState returns without sending once it is true.
     */
    public boolean released;

    /**
     * The surface producer and texture id are obtained before the Player exists, and the surface
     * callback and player listener are registered last, after player, handler and positionUpdater
     * are assigned.
     */
    public CompositionPlayer(
            Context context,
            FlutterRenderer registrar,
            ResourceSet resourceSet,
            File baseDir,
            SubThreadDispatcher eventChannel
    ) {
        this.context = context;
        this.resourceSet = resourceSet;
        this.baseDir = baseDir;
        this.eventChannel = eventChannel;

        this.surfaceProducer = registrar.createSurfaceProducer(1);
        this.textureId = surfaceProducer.id();

        PlayerBuilder builder = new PlayerBuilder(context);
        // A freshly made builder has not been built yet; this check and the flag set after
        // construction stop one builder from producing two players.
        Checks.checkState(!builder.built);
        // A default video graph factory is installed only when none was supplied: a
        // TextRendererFactory wrapping a FrameProcessorFactory built from ProcessorConfig(20).
        if (builder.videoGraphFactory == null) {
            Objects.requireNonNull(builder.context);
            ProcessorConfig config = new ProcessorConfig(20);
            FrameProcessorFactory frameProcessorFactory =
                    new FrameProcessorFactory(false, config, null, null, 0, true, true);
            builder.videoGraphFactory = new TextRendererFactory(frameProcessorFactory);
        }
        Player player = new Player(builder);
        builder.built = true;
        this.player = player;

        this.handler = new Handler(Looper.getMainLooper());
        this.positionUpdater = new PositionUpdater(9, this);

        surfaceProducer.setCallback(new SurfaceCallback(28, this));
        player.listeners.add(new PlayerListener(this));
    }

    /**
     * Points the player's video output and display surface at the producer's current surface and
     * size. It returns early, leaving surfaceReady false, when there is no composition yet or the
     * producer has no surface, so the next prepare tries again.
     */
    public final void attachSurface() {
        if (currentComposition == null) {
            return;
        }

        Surface surface = surfaceProducer.getSurface();
        if (surface == null) {
            return;
        }

        SurfaceSize size = new SurfaceSize(
                surfaceProducer.getWidth(),
                surfaceProducer.getHeight()
        );

        player.videoOutput = surface;
        player.videoOutputSize = size;
        player.displaySurface = surface;
        // When called from prepare, the producer has already been resized, so the output size
        // matches the even-height dimensions chosen there.
        player.setVideoOutputSize(size.width, size.height);

        surfaceReady = true;
    }

    /**
     * Updates one placement override and, if playback is paused, nudges the position by 1 ms. For
     * "text" and "overlay", each null argument keeps the stored value for that sequence index:
     * with a stored (0.2, 0.5, 1.0), place("text", 3, null, 0.7f, null) stores (0.2, 0.7, 1.0). A
     * missing entry starts from StyleOverride(null, 7).
     */
    public final void place(
            String targetId,
            int sequenceIndex,
            Float x,
            Float y,
            Float scale
    ) {
        // Read once into a local, so the null check and every later use refer to the same renderer
        // even if prepare publishes a new one meanwhile.
        CaptionRenderer placementState = this.placementState;
        if (placementState == null) {
            return;
        }

        switch (targetId) {
            case "text":
                // The map write and the version increment happen under the renderer's lock, so
                // code taking the same lock sees both or neither.
                synchronized (placementState.lock) {
                    StyleOverride previous =
                            placementState.styleOverrides.get(sequenceIndex);

                    StyleOverride current = previous != null
                            ? previous
                            : new StyleOverride(null, 7);

                    placementState.styleOverrides.put(
                            sequenceIndex,
                            new StyleOverride(
                                    x != null ? x : current.x,
                                    y != null ? y : current.y,
                                    scale != null ? scale : current.scale
                            )
                    );

                    // Incremented on every call, including one that stores unchanged values.
                    placementState.version++;
                }
                break;

            case "captions":
                synchronized (placementState.lock) {
                    // Only y is used for "captions"; x, scale and sequenceIndex are ignored.
                    placementState.baseScale = y;
                    placementState.version++;
                }
                break;

            // Same merge as "text", but into shapeOverrides.
            case "overlay":
                synchronized (placementState.lock) {
                    StyleOverride previous =
                            placementState.shapeOverrides.get(sequenceIndex);

                    StyleOverride current = previous != null
                            ? previous
                            : new StyleOverride(null, 7);

                    placementState.shapeOverrides.put(
                            sequenceIndex,
                            new StyleOverride(
                                    x != null ? x : current.x,
                                    y != null ? y : current.y,
                                    scale != null ? scale : current.scale
                            )
                    );

                    placementState.version++;
                }
                break;

            // An unknown target is reported, and the method returns before the seek, so the player
            // is not touched.
            default:
                ErrorReporter.report(
                        Texts.join("Nothing called ", targetId, " to place")
                );
                return;
        }

        // The nudge runs only when not playing and when the playback state is not 1, the state
        // that sendState reports as not ready.
        if (!player.isPlaying()
                && player.getPlaybackState() != 1) {

            long position = player.getCurrentPosition();
            // Example: paused at 500 ms with reverseDirection false, it seeks to 501 and sets the
            // flag; the next call seeks from 501 back to 500 and clears it. In reverse at position
            // 0 it seeks to 1 instead, so the target never goes below 0.
            boolean reverse = reverseDirection;
            reverseDirection = !reverse;

            long newPosition;
            if (reverse) {
                newPosition = position != 0L
                        ? position - 1L
                        : position + 1L;
            } else {
                newPosition = position + 1L;
            }

            player.seekTo(
                    player.getCurrentMediaItemIndex(),
                    5,
                    newPosition,
                    false
            );
        }
    }

    /**
     * Loads a JSON spec and rebuilds the whole player around it; a null initialPositionMs keeps
     * the current position. The steps run in order: parse, clamp the position, size and wire the
     * surface, build a Plan through CompositionFactory, validate and retag every item, replace the
     * per-sequence players, publish the new CaptionRenderer, seek, pause, and send state.
     * currentComposition is replaced before the surface is touched, and checks that throw before
     * the sequence players are released leave those players untouched.
     */
    public final void prepare(String json, Long initialPositionMs) {

        ResourceSet resourceSet = this.resourceSet;
        TextureRegistry.SurfaceProducer surfaceProducer = this.surfaceProducer;
        Player player = this.player;

        ProjectSpec composition = SpecParser.parse(json);

        int pixelWidth = composition.width;
        long positionMs = initialPositionMs != null
                ? initialPositionMs
                : player.getCurrentPosition();

        long[] timesUs = composition.timesUs;
        // An empty timesUs throws here, before currentComposition or the surface is changed.
        if (timesUs.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }

        // The last time in timesUs, converted from microseconds to whole milliseconds, minus 1 and
        // floored at 0. Example: 12,000,000 µs gives 11999 ms, so a requested 15000 ms is clamped
        // to 11999 and -5 to 0; a last time under 2000 µs gives 0.
        long captionEndMs = Math.max(
                (timesUs[timesUs.length - 1] / 1000L) - 1L,
                0L
        );

        // The range always starts at 0 and ends at 0 or more, so coerceIn cannot throw here.
        positionMs = coerceIn(positionMs, 0L, captionEndMs);

        // Set before attachSurface below, which does nothing while this is null.
        this.currentComposition = composition;

        // The width is capped at 720, and the height is scaled by the same ratio using long math,
        // then rounded down to even. Example: 1920x1080 gives 720 and 1080*720/1920 = 405, stored
        // as 404; 640x361 keeps 640 and becomes 360. A spec width of 0 makes the division throw
        // ArithmeticException.
        int targetWidth = Math.min(pixelWidth, 720);

        int scaledHeight =
                (int) ((long) composition.height * targetWidth / pixelWidth);

        int evenHeight =
                scaledHeight - (scaledHeight % 2);

        // Resizing happens only when a dimension differs; after a resize surfaceReady is cleared,
        // so the surface and its new size are wired again.
        if (surfaceProducer.getWidth() != targetWidth
                || surfaceProducer.getHeight() != evenHeight) {

            surfaceProducer.setSize(targetWidth, evenHeight);
            surfaceReady = false;
        }

        // This also covers the first prepare and any earlier attachSurface that returned early.
        if (!surfaceReady) {
            attachSurface();
        }

        // A fresh renderer is made for each prepare; it is handed to CompositionFactory now but
        // stored in the field only after the player is configured, so place keeps editing the
        // previous one until then.
        CaptionRenderer placementState = new CaptionRenderer(composition, resourceSet);

        Plan plan =
                CompositionFactory.create(
                        context,
                        composition,
                        resourceSet,
                        baseDir,
                        placementState
                );

        player.checkApplicationThread();

        // A plan without sequences fails here, before anything in the player is replaced.
        Checks.checkArgument(!plan.sequences.isEmpty());

        // Plan-level effects are checked first; if none match, each item's effects are scanned,
        // and the labelled break leaves both loops at the first match. Any match makes the check
        // below throw with its message.
        boolean speedEditing =
                ListUtil.containsSpeedChange(plan.effects, false);

        findEffects:
        if (!speedEditing) {
            for (Object sequenceEntry : plan.sequences) {
                for (Object itemEntry : ((Sequence) sequenceEntry).items) {
                    boolean isSpeedEffect =
                            ListUtil.containsSpeedChange(((Item) itemEntry).effects, true);

                    if (isSpeedEffect) {
                        speedEditing = true;
                        break findEffects;
                    }
                }
            }
        }

        Checks.checkArgumentMessage(
                "CompositionPlayer only allows speed changing effects created from Effects#createExperimentalSpeedChangingEffect() placed as first effects within an EditedMediaItem.",
                !speedEditing
        );

        // Each item is rebuilt: its tags become a single ItemTag(1), its removal flags and gap
        // rules are checked, and its fields are copied into a fresh ItemBuilder whose Effects
        // holds a new list of the same video effects.
        ArrayList<Sequence> sequences = new ArrayList<>();

        for (Object sequenceEntry : plan.sequences) {
            Sequence sequence = (Sequence) sequenceEntry;

            ArrayList<Item> items = new ArrayList<>();

            for (Object itemEntry : sequence.items) {
                Item item = (Item) itemEntry;

                // Items must arrive with no pending effects.
                Checks.checkState(item.pendingEffects.isEmpty());

                ItemBuilder builder = item.buildUpon();

                builder.tags =
                        ImmutableList.copyOf(
                                ImmutableList.of(
                                        new ItemTag(1)
                                )
                        );

                Rendering rendering = builder.rendering;

                // At least one of audio and video must be kept.
                Checks.checkStateMessage(
                        "Audio and video cannot both be removed",
                        !builder.removeAudio || !builder.removeVideo
                );

                // A gap item must have a set duration, keep its audio, have no audio processors
                // and use Rendering.NONE.
                if (Item.isGap(builder.mediaSource)) {
                    Checks.checkArgument(builder.durationUs != -9223372036854775807L);
                    Checks.checkArgument(!builder.removeAudio);
                    Checks.checkArgument(builder.effects.audioProcessors.isEmpty());
                    Checks.checkArgument(rendering == Rendering.NONE);
                }

                Objects.requireNonNull(rendering);

                MediaSource mediaSource = builder.mediaSource;
                boolean removeAudio = builder.removeAudio;
                boolean removeVideo = builder.removeVideo;
                long durationUs = builder.durationUs;
                int frameRate = builder.frameRate;
                Effects effects = builder.effects;
                ImmutableList tags = builder.tags;

                ImmutableList videoEffects = effects.videoEffects;
                // A new list holding the same Effect objects, so the rebuilt Effects does not
                // share the original list.
                ArrayList<Effect> newVideoEffects =
                        new ArrayList<>();

                for (Object effect : videoEffects) {
                    newVideoEffects.add((Effect) effect);
                }

                ItemBuilder next = new ItemBuilder();

                next.mediaSource = mediaSource;
                next.removeAudio = removeAudio;
                next.removeVideo = removeVideo;
                next.durationUs = durationUs;
                next.frameRate = frameRate;
                next.effects = effects;
                next.rendering = rendering;
                next.tags = tags;

                // Overwrites the effects assigned a few lines above with the copy.
                next.effects =
                        new Effects(
                                effects.audioProcessors,
                                newVideoEffects
                        );

                items.add(new Item(next));
            }

            sequences.add(sequence.withItems(items));
        }

        // Only the sequences are set on a builder made from the plan.
        Builder builder = plan.buildUpon();
        builder.setSequences(sequences);

        Plan finalPlan = builder.build();

        // More than one sequence is only logged as a warning, after requiring that a video graph
        // factory is present.
        if (finalPlan.sequences.size() > 1) {
            Objects.requireNonNull(player.videoGraphFactory);
            CommonUtil.warn(
                    "CompositionPlayer",
                    "Setting multi-sequence Composition with single input video graph."
            );
        }

        HandlerThread playbackThread = player.playbackThread;
        Clock clock = player.clock;
        ArrayList sequencePlayers = player.sequencePlayers;
        // Any pending seek is discarded for the new composition.
        player.pendingSeekPositionMs = -9223372036854775807L;

        // Every existing per-sequence player is released and the list is emptied, so each prepare
        // starts from new sequence players.
        for (int i = 0; i < sequencePlayers.size(); i++) {
            SequencePlayerHolder holder = (SequencePlayerHolder) sequencePlayers.get(i);
            holder.player.release();
            Objects.requireNonNull(holder.listener);
        }

        sequencePlayers.clear();

        Context playerContext = player.context;

        // Once the internal player exists, only a new audio mixer graph is built and sent to it,
        // and the video graph and internal player are reused. The first prepare instead builds the
        // video graph, creates the internal player on the playback thread's looper, and sends it
        // the effective volume.
        if (player.internalPlayerCreated) {
            Rendering rendering = player.rendering;
            AudioMixerFactory mixerFactory = player.audioMixerFactory;
            player.audioGraph = new AudioMixerGraph(rendering, mixerFactory);

            InternalPlayer internal = player.internalPlayer;
            Objects.requireNonNull(internal);
            internal.handler.obtainMessage(4, player.audioGraph).sendToTarget();
        } else {
            AudioAttributes attributes = player.audioAttributes;

            if (!Objects.equals(attributes, attributes)) {
                player.audioAttributes = attributes;

                if (player.internalPlayerCreated) {
                    InternalPlayer internal = player.internalPlayer;
                    Objects.requireNonNull(internal);
                    internal.handler.obtainMessage(10, attributes).sendToTarget();
                }

                int size = sequencePlayers.size();
                int index = 0;
                while (index < size) {
                    Object entry = sequencePlayers.get(index);
                    index++;
                    ((SequencePlayerHolder) entry).player.setAudioAttributes(attributes);
                }
            }

            player.audioFocusManager.setAudioAttributes(null);

            boolean playWhenReady = player.playWhenReady;
            player.updatePlayWhenReady(player.changeReason, player.suppressionReason, playWhenReady);

            SinkConfig sinkConfig = new SinkConfig(23);
            VideoSinkProvider sinkProvider = new VideoSinkProvider(playerContext, sinkConfig, 0L);
            VideoGraphBuilder graphBuilder = new VideoGraphBuilder(playerContext, sinkProvider);

            TextRendererFactory graphFactory = player.videoGraphFactory;
            Objects.requireNonNull(graphFactory);
            graphBuilder.graphFactory = graphFactory;
            graphBuilder.clock = clock;
            graphBuilder.joinTimeoutMs = player.joinTimeoutMs;

            VideoGraph videoGraph = player.videoGraph = graphBuilder.build();
            videoGraph.listeners.add(player.componentListener);

            Looper looper = playbackThread.getLooper();

            InternalPlayer internal = player.internalPlayer = new InternalPlayer(
                    looper,
                    clock,
                    player.audioGraph,
                    player.videoGraph,
                    player.componentListener,
                    player.applicationHandler
            );

            // The effective volume is the player volume times the audio focus multiplier, for
            // example 0.8 * 0.5 = 0.4.
            float volume = player.volume * player.audioFocusManager.volumeMultiplier;
            internal.handler.obtainMessage(3, volume).sendToTarget();

            // From now on, later prepares take the short branch above.
            player.internalPlayerCreated = true;
        }

        InternalPlayer internalPlayer = player.internalPlayer;
        Objects.requireNonNull(internalPlayer);

        ImmutableList planSequences = finalPlan.sequences;
        Checks.checkState(!planSequences.isEmpty());

        // The composition duration is the longest sequence duration; for example, sequences of 10
        // s and 12 s give 12,000,000 µs.
        long longestDurationUs = Integer.MIN_VALUE;
        for (int i = 0; i < planSequences.size(); i++) {
            Sequence seq = (Sequence) planSequences.get(i);
            longestDurationUs = Math.max(longestDurationUs, Player.durationUsOf(seq));
        }

        player.compositionDurationUs = longestDurationUs;

        // Builds one sequence player per sequence, in plan order; sequence i reads from video
        // graph input i, and its event logger is tagged "CompositionPlayer-" plus i.
        for (int i = 0; i < planSequences.size(); i++) {

            Integer videoType = 2;

            Sequence seq =
                    (Sequence) planSequences.get(i);

            // The plan mode is applied to both renderers of each sequence, where they exist.
            boolean modeEnabled =
                    finalPlan.mode == 1;

            boolean sequenceHasVideo =
                    ((Sequence) planSequences.get(i)).trackTypes.contains(videoType);

            TrackFlags trackChoice = new TrackFlags(1);

            VideoGraph videoGraph = player.videoGraph;
            Objects.requireNonNull(videoGraph);

            VideoInput videoInput =
                    videoGraph.getInput(i);

            AudioMixerGraph audioGraph = player.audioGraph;
            Objects.requireNonNull(audioGraph);

            RenderersFactory renderersFactory =
                    new RenderersFactory(
                            player.context,
                            audioGraph,
                            videoInput,
                            player.processorConfig,
                            i,
                            player.videoPrewarming,
                            new TrackFlags(11),
                            player.joinTimeoutMs
                    );

            Objects.requireNonNull(playbackThread);

            SequencePlayerHolder holder =
                    new SequencePlayerHolder(
                            player,
                            player.context,
                            player.applicationLooper,
                            playbackThread.getLooper(),
                            clock,
                            renderersFactory,
                            i,
                            trackChoice,
                            sequenceHasVideo
                    );

            SequencePlayer sequencePlayer = holder.player;

            sequencePlayer.listeners.add(
                    new SequenceListener(
                            player,
                            i
                    )
            );

            AnalyticsCollector errorCollector = sequencePlayer.analyticsCollector;
            Objects.requireNonNull(errorCollector);
            errorCollector.listeners.add(
                    new PlayerErrorListener(
                            player
                    )
            );

            EventLogger eventLogger =
                    new EventLogger(
                            Texts.concat(
                                    "CompositionPlayer-",
                                    i
                            )
                    );

            AnalyticsCollector loggerCollector = sequencePlayer.analyticsCollector;
            Objects.requireNonNull(loggerCollector);
            loggerCollector.listeners.add(eventLogger);

            sequencePlayer.setAudioAttributes(player.audioAttributes);
            sequencePlayer.verifyApplicationThread();

            // configSent makes this message go out once per sequence player.
            if (!sequencePlayer.configSent) {
                sequencePlayer.configSent = true;

                sequencePlayer.internal.handler
                        .obtainArgsMessage(
                                23,
                                1,
                                0
                        )
                        .sendToTarget();
            }

            RenderersFactory holderRenderers = holder.renderersFactory;

            SequenceRenderer renderer;

            renderer = holderRenderers.primaryRenderer;
            if (renderer != null) {
                renderer.modeEnabled = modeEnabled;
            }

            renderer = holderRenderers.secondaryRenderer;
            if (renderer != null) {
                renderer.modeEnabled = modeEnabled;
            }

            sequencePlayers.add(holder);

            boolean hasVideoTrack =
                    seq.trackTypes.contains(videoType);

            MediaSourceFactory mediaSourceFactory = player.mediaSourceFactory;

            // Only the first sequence gets true as the last createMediaSource argument; otherwise
            // the two branches are identical.
            if (i == 0) {

                SequenceMediaSource source =
                        Player.createMediaSource(
                                seq,
                                mediaSourceFactory,
                                hasVideoTrack,
                                true
                        );

                sequencePlayer.verifyApplicationThread();

                List sources =
                        Collections.singletonList(source);

                sequencePlayer.verifyApplicationThread();

                sequencePlayer.setMediaSources(
                        sources,
                        0,
                        0L,
                        false
                );
            } else {

                SequenceMediaSource source =
                        Player.createMediaSource(
                                seq,
                                mediaSourceFactory,
                                hasVideoTrack,
                                false
                        );

                sequencePlayer.verifyApplicationThread();

                List sources =
                        Collections.singletonList(source);

                sequencePlayer.verifyApplicationThread();

                sequencePlayer.setMediaSources(
                        sources,
                        0,
                        0L,
                        false
                );
            }

            // After the first sequence is added, the timeline becomes one window named
            // "CompositionTimeline" whose duration is the composition duration. That duration must
            // differ from -9223372036854775807, the marker this class uses for no value.
            if (i == 0) {
                player.refresh();
                Checks.checkState(
                        player.compositionDurationUs !=
                                -9223372036854775807L
                );

                WindowBuilder windowBuilder =
                        new WindowBuilder();

                windowBuilder.uid = "CompositionTimeline";
                windowBuilder.tracks = Tracks.EMPTY;
                MediaSource emptySource = windowBuilder.mediaSource = MediaSource.EMPTY;
                windowBuilder.manifest = null;
                windowBuilder.liveConfig = null;
                windowBuilder.metadata = null;
                windowBuilder.presentationStartTimeMs = -9223372036854775807L;
                windowBuilder.windowStartTimeMs = -9223372036854775807L;
                windowBuilder.elapsedRealtimeEpochOffsetMs = -9223372036854775807L;
                windowBuilder.isSeekable = false;
                windowBuilder.isDynamic = false;
                windowBuilder.defaultPositionUs = 0L;
                windowBuilder.durationUs = -9223372036854775807L;
                windowBuilder.positionInFirstPeriodUs = 0L;
                windowBuilder.isPlaceholder = false;
                windowBuilder.adState = AdState.NONE;
                windowBuilder.mediaSource = emptySource;

                long durationUs = player.compositionDurationUs;
                Checks.checkArgument(durationUs == -9223372036854775807L || durationUs >= 0L);
                windowBuilder.durationUs = durationUs;

                player.timelineWindows =
                        ImmutableList.of(
                                new CompositionWindow(windowBuilder)
                        );
            }
        }

        // The final plan is sent to the internal player first, then the two other messages.
        internalPlayer.handler
                .obtainMessage(
                        0,
                        finalPlan
                )
                .sendToTarget();

        internalPlayer.handler
                .obtainMessage(
                        7,
                        0L
                )
                .sendToTarget();

        internalPlayer.handler.sendEmptyMessage(8);

        // When preparation is deferred, the sequence players are not prepared here.
        if (!player.prepareDeferred) {
            for (int i = 0; i < sequencePlayers.size(); i++) {
                ((SequencePlayerHolder) sequencePlayers.get(i)).player.prepare();
            }

            player.updatePlaybackState();
            player.refresh();
        }

        player.composition =
                finalPlan;

        // The output set by attachSurface is reapplied to the rebuilt player: a SurfaceHolder
        // through setVideoSurfaceHolder, or a plain Surface through displaySurface plus the stored
        // size, which must be present.
        Object videoOutput = player.videoOutput;

        if (videoOutput != null) {

            if (videoOutput instanceof SurfaceHolder) {
                player.setVideoSurfaceHolder(
                        (SurfaceHolder) videoOutput
                );
            } else {

                SurfaceSize surfaceSize = player.videoOutputSize;

                Checks.checkStateNotNull(
                        surfaceSize,
                        "VideoOutputSize must be set when using Surface output"
                );

                player.displaySurface =
                        (Surface) videoOutput;

                player.setVideoOutputSize(
                        surfaceSize.width,
                        surfaceSize.height
                );
            }
        }

        // Published only now, after the player is rebuilt, so place starts editing this renderer
        // from here on.
        this.placementState = placementState;

        // If the playback state is still 1 and command 2 is available, the sequence players are
        // prepared when internalState is 1, and a StateTransform built from the state captured
        // before is applied.
        if (player.getPlaybackState() == 1) {

            player.verifyApplicationThread();
            PlayerState state = player.playerState;

            if (player.isCommandAvailable(2)) {

                ArrayList players = player.sequencePlayers;

                Checks.checkStateNotNull(player.composition, "No composition set");

                if (player.internalState == 1) {

                    for (int i = 0; i < players.size(); i++) {
                        ((SequencePlayerHolder) players.get(i)).player.prepare();
                    }

                    player.prepareDeferred =
                            false;

                    boolean playWhenReady = player.playWhenReady;

                    player.updatePlayWhenReady(
                            player.changeReason,
                            player.suppressionReason,
                            playWhenReady
                    );

                    player.updatePlaybackState();
                }

                player.applyStateUpdate(
                        new StateTransform(6, state),
                        false,
                        false
                );
            }
        }

        // A clamped position of 0 skips the seek.
        if (positionMs > 0L) {

            player.seekTo(
                    player.getCurrentMediaItemIndex(),
                    5,
                    positionMs,
                    false
            );
        }

        // Every prepare leaves the player paused and reports the new state.
        player.setPlayWhenReady(false);

        sendState();
    }

    /**
     * Clamps value into [minimum, maximum] and throws IllegalArgumentException when the range is
     * empty; for example, coerceIn(15000, 0, 11999) returns 11999.
     */
    private static long coerceIn(
            long value,
            long minimum,
            long maximum
    ) {
        if (minimum > maximum) {
            throw new IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum "
                            + maximum
                            + " is less than minimum "
                            + minimum
                            + "."
            );
        }

        if (value < minimum) {
            return minimum;
        }

        return value > maximum ? maximum : value;
    }

    /**
     * Enters scrubbing mode when pause is true and leaves it when false, on the composition player
     * and on every sequence player. Pausing always turns off play-when-ready first, even if
     * scrubbing is already on; a call that asks for the current mode returns after that.
     */
    public final void setPaused(boolean pause) {

        Player player = this.player;

        if (pause) {
            player.setPlayWhenReady(false);
        }

        ArrayList players =
                player.sequencePlayers;

        player.checkApplicationThread();

        if (player.scrubbing == pause) {
            return;
        }

        player.scrubbing =
                pause;

        if (pause) {
            // Remembered so that leaving scrubbing can restore playback.
            player.playWhenReadyBeforeScrubbing =
                    player.playWhenReady;
        }

        for (int i = 0; i < players.size(); i++) {

            SequencePlayer sequencePlayer =
                    ((SequencePlayerHolder) players.get(i)).player;

            ScrubbingConfig scrubbingConfig =
                    sequencePlayer.scrubbingConfig;

            TrackSelector trackSelector =
                    sequencePlayer.trackSelector;

            sequencePlayer.verifyApplicationThread();

            if (pause != sequencePlayer.scrubbing) {

                sequencePlayer.scrubbing =
                        pause;

                // When the scrubbing config names track types, entering saves the selector's
                // disabled types and disables the configured ones, while leaving restores the
                // saved set and clears it. New parameters are applied only if they differ.
                if (!scrubbingConfig.disabledTrackTypes.isEmpty()) {

                    Objects.requireNonNull(trackSelector);

                    TrackParams params =
                            trackSelector
                                    .getParameters();

                    SelectorParams newParams;

                    if (pause) {

                        sequencePlayer.savedDisabledTypes =
                                params.disabledTrackTypes;

                        TypeSet disabledTypes =
                                scrubbingConfig.disabledTrackTypes;

                        TrackParamsBuilder paramsBuilder =
                                params.buildUpon();

                        for (Iterator iterator =
                             disabledTypes.elementIterator();
                             iterator.hasNext(); ) {

                            paramsBuilder.disableTrackType(
                                    (Integer) iterator.next()
                            );
                        }

                        newParams =
                                paramsBuilder.build();

                    } else {

                        Objects.requireNonNull(params);

                        TrackParamsCopyBuilder builder =
                                new TrackParamsCopyBuilder(params);

                        builder.setDisabledTrackTypes(sequencePlayer.savedDisabledTypes);

                        newParams =
                                builder.build();

                        sequencePlayer.savedDisabledTypes =
                                null;
                    }

                    if (!newParams.equals(
                            params
                    )) {
                        trackSelector.setParameters(
                                newParams
                        );
                    }
                }

                // The sequence player's internal player is told the new mode, and its
                // play-when-ready is reapplied with its current reason and value.
                sequencePlayer.internal.handler
                        .obtainMessage(
                                36,
                                pause
                        )
                        .sendToTarget();

                ExoPlaybackInfo playbackInfo =
                        sequencePlayer.playbackInfo;

                boolean playWhenReady = playbackInfo.playWhenReady;

                sequencePlayer.updatePlayWhenReady(
                        playbackInfo.playWhenReadyReason,
                        playWhenReady
                );
            }
        }

        // On entering, play-when-ready is reapplied with change reason 4; on leaving, playback
        // resumes if it was on before scrubbing or is on now. Example: before false and now true
        // resumes with the existing suppression reason, while before true resumes with suppression
        // reason 1.
        if (pause) {

            boolean playWhenReady =
                    player.playWhenReady;

            player.updatePlayWhenReady(
                    4,
                    player.suppressionReason,
                    playWhenReady
            );

        } else {

            boolean playedBefore =
                    player.playWhenReadyBeforeScrubbing;

            boolean resume =
                    playedBefore || player.playWhenReady;

            player.updatePlayWhenReady(
                    0,
                    !playedBefore
                            ? player.suppressionReason
                            : 1,
                    resume
            );

            // A pending seek, if any, is cleared and then performed once on leaving.
            long pendingSeekMs =
                    player.pendingSeekPositionMs;

            if (pendingSeekMs != -9223372036854775807L) {

                player.pendingSeekPositionMs =
                        -9223372036854775807L;

                player.seekInternal(pendingSeekMs);
            }
        }

        player.refresh();
    }

    /**
     * Builds a state map and sends it on eventChannel; nothing is sent after release. During an ad
     * the duration is that ad's duration; otherwise it is the current window's, or 0 for an empty
     * timeline.
     */
    public final void sendState() {

        if (released) {
            return;
        }

        Player player =
                this.player;

        long durationMs = 0;

        Period period =
                player.period;

        player.verifyApplicationThread();

        if (player.isPlayingAd()) {

            player.playerState.timeline.getPeriod(
                    player.getCurrentPeriodIndex(),
                    period,
                    false
            );

            PlayerState state =
                    player.playerState;

            long durationUs =
                    period.getAdDurationUs(
                            state.adGroupIndex,
                            state.adIndexInGroup
                    );

            durationMs =
                    Util.usToMs(durationUs);

        } else {

            Timeline timeline =
                    player.getCurrentTimeline();

            if (!timeline.isEmpty()) {

                long windowDurationUs =
                        timeline
                                .getWindow(
                                        player.getCurrentMediaItemIndex(),
                                        player.window,
                                        0L
                                )
                                .durationUs;

                durationMs =
                        Util.usToMs(windowDurationUs);
            }
        }

        // ready means the playback state is not 1, and ended means it is 4; a duration equal to
        // -9223372036854775807 is sent as 0.
        Map payload =
                MapUtil.mapOf(
                        new Entry(
                                "type",
                                "state"
                        ),
                        new Entry(
                                "id",
                                textureId
                        ),
                        new Entry(
                                "ready",
                                player.getPlaybackState() != 1
                        ),
                        new Entry(
                                "playing",
                                player.isPlaying()
                        ),
                        new Entry(
                                "ended",
                                player.getPlaybackState() == 4
                        ),
                        new Entry(
                                "positionMs",
                                player.getCurrentPosition()
                        ),
                        new Entry(
                                "durationMs",
                                durationMs ==
                                        -9223372036854775807L
                                        ? 0
                                        : durationMs
                        )
                );

        eventChannel.send(payload);
    }

    /**
     * Sets released first, so sendState stops sending, and drops pending positionUpdater
     * callbacks. The player is torn down only when command 32 is available, and its composition
     * pieces only when a composition was set; the surface producer is released in every case.
     */
    public final void release() {

        released = true;

        handler.removeCallbacks(
                positionUpdater
        );

        Player player =
                this.player;

        DoneFuture done = DoneFuture.INSTANCE;

        player.verifyApplicationThread();

        PlayerState state = player.playerState;

        if (player.isCommandAvailable(32)) {

            ArrayList sequencePlayers = player.sequencePlayers;
            HandlerThread playbackThread = player.playbackThread;

            DebugTrace.reset();

            if (player.composition != null) {

                // Audio focus is abandoned and its listener removed before the sequence players go
                // away.
                AudioFocusManager focusManager = player.audioFocusManager;
                focusManager.listener = null;
                focusManager.abandonFocus();
                focusManager.setFocusState(0);

                Objects.requireNonNull(playbackThread);
                Checks.checkState(playbackThread.isAlive());

                for (int i = 0; i < sequencePlayers.size(); i++) {
                    SequencePlayerHolder holder = (SequencePlayerHolder) sequencePlayers.get(i);
                    holder.player.release();
                    Objects.requireNonNull(holder.listener);
                }

                sequencePlayers.clear();

                InternalPlayer internal = player.internalPlayer;
                Objects.requireNonNull(internal);
                Checks.checkState(!internal.released);
                internal.released = true;

                // Asks the internal player to release and waits at most 500 ms; the result of the
                // wait decides whether a timeout error is recorded below.
                ConditionVariable condition = new ConditionVariable(internal.clock);
                internal.handler.obtainMessage(9, condition).sendToTarget();
                boolean releasedInTime = condition.block(500L);

                player.pendingSeekPositionMs = -9223372036854775807L;

                SurfaceHolder holder = player.surfaceHolder;
                if (holder != null) {
                    holder.removeCallback(player.componentListener);
                    player.surfaceHolder = null;
                }

                player.applicationHandler.removeAllMessages();
                player.displaySurface = null;
                // quitSafely lets messages that are already due run before the playback thread
                // stops.
                playbackThread.quitSafely();
                player.eventHandler.removeAllMessages();

                // A release that did not finish in 500 ms is recorded as a PlaybackError with code
                // 1003, and the playback state is updated.
                if (!releasedInTime) {
                    player.playerError = new PlaybackError("InternalPlayer release timeout", null, 1003);
                    player.updatePlaybackState();
                }

                AnalyticsCollector collector = player.analyticsCollector;
                HandlerWrapper collectorHandler = collector.handler;
                Objects.requireNonNull(collectorHandler);
                collectorHandler.post(new ReleaseRunnable(14, collector));
            }

            Set pendingFutures = player.pendingFutures;

            // With no pending futures, the current state is applied at once. Otherwise the done
            // future is added to the pending set, the captured state is applied, and
            // PendingReleaseTask runs through PlayerExecutor when done completes.
            if (pendingFutures.isEmpty()) {
                player.updateState(player.getCurrentState(), false, false);
            } else {
                pendingFutures.add(done);
                player.updateState(state, false, false);
                done.addListener(new PendingReleaseTask(player), new PlayerExecutor(1, player));
            }

            player.released = true;
            player.listeners.release();

            // The final state has playback state 1 and an empty playlist, keeps the buffered
            // position, and freezes the position at its value from the captured state.
            PlayerStateBuilder stateBuilder = player.playerState.buildUpon();
            stateBuilder.playbackState = 1;
            stateBuilder.playlist = Playlist.EMPTY;

            long positionMs = BasePlayer.currentPositionOf(state, player.window);
            stateBuilder.positionSupplier = new FixedPosition(positionMs);
            stateBuilder.bufferedPosition = state.bufferedPosition;

            player.playerState = new PlayerState(stateBuilder);
        }

        surfaceProducer.release();
    }
}
