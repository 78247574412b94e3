/*
 * Stand-in for the media engine's transformer (no encoder runs here). On its own thread it walks
 * the composition at 30 frames a second, draws each frame with its video graph (through the
 * composition's video effects) and writes the output as plain text: a header with width, height
 * and duration in µs, then a line per frame with its time in µs.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

public final class Transformer {
    /** Hears how the export goes; called on the transformer's thread. */
    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onError(Exception error);
    }

    private static final int RUNNING = 0, ENDED = 1, CANCELLED = 2;

    public final Plan plan;
    public final VideoGraph graph;
    public final SurfaceSize size;
    public final File output;
    public final Listener listener;
    private final Thread thread = new Thread(this::run, "Transformer");
    private int state = RUNNING;

    public Transformer(Plan plan, VideoGraph graph, SurfaceSize size, File output, Listener listener) {
        this.plan = plan;
        this.graph = graph;
        this.size = size;
        this.output = output;
        this.listener = listener;
    }

    public void start() {
        thread.start();
    }

    /**
     * Stops a running export and deletes its partial output; false when it had already ended.
     */
    public boolean cancel() {
        synchronized (this) {
            if (state != RUNNING) {
                return false;
            }
            state = CANCELLED;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        output.delete();
        return true;
    }

    private synchronized boolean end() {
        if (state != RUNNING) {
            return false;
        }
        state = ENDED;
        return true;
    }

    private void run() {
        long durationUs = 0;
        for (Object sequence : plan.sequences) {
            durationUs = Math.max(durationUs, Player.durationUsOf((Sequence) sequence));
        }
        long frames = (durationUs * 30 + 999_999) / 1_000_000;
        Exception failure = null;
        try (Writer writer = new FileWriter(output)) {
            writer.write(size.width + "x" + size.height + " " + durationUs + "us\n");
            for (long frame = 0; frame < frames; frame++) {
                synchronized (this) {
                    if (state != RUNNING) {
                        return;
                    }
                }
                if (frame % 30 == 0) {
                    listener.onProgress((double) frame / frames);
                }
                long timeUs = frame * 1_000_000 / 30;
                graph.drawFrame(plan, timeUs);
                writer.write(timeUs + "\n");
            }
        } catch (Exception e) {
            failure = e;
        } finally {
            try {
                plan.releaseEffects();
            } catch (RenderException ignored) {
                // The effects' textures go with the thread; nothing else holds them.
            }
        }
        if (end()) {
            if (failure != null) {
                output.delete();
                listener.onError(failure);
            } else {
                listener.onCompleted();
            }
        }
    }
}
