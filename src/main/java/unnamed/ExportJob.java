package unnamed;

import java.util.Map;

/**
 * One export: hears the transformer and sends {"type": "export", "id", "state"} events, state
 * "running" with "progress", then "done" with "path", "failed" with "message" or "cancelled".
 */
public final class ExportJob implements Transformer.Listener {
    public final VideoExporter exporter;
    public final int id;
    public final String path;
    public Transformer transformer;

    public ExportJob(VideoExporter exporter, int id, String path) {
        this.exporter = exporter;
        this.id = id;
        this.path = path;
    }

    @Override
    public void onProgress(double progress) {
        send("running", new Entry("progress", progress));
    }

    @Override
    public void onCompleted() {
        finish("done", new Entry("path", path));
    }

    @Override
    public void onError(Exception error) {
        String message = error.getMessage();
        finish("failed", new Entry("message", message == null ? error.getClass().getSimpleName() : message));
    }

    /**
     * Stops the transformer, which deletes the partial file; an export that has already ended
     * stays as it ended.
     */
    public void cancel() {
        if (transformer.cancel()) {
            finish("cancelled", null);
        }
    }

    private void finish(String state, Entry detail) {
        exporter.mainHandler.post(() -> {
            if (exporter.job == this) {
                exporter.job = null;
            }
        });
        send(state, detail);
    }

    private void send(String state, Entry detail) {
        Map event = MapUtil.mapOf(new Entry("type", "export"), new Entry("id", id), new Entry("state", state));
        if (detail != null) {
            event.put(detail.key, detail.value);
        }
        exporter.sender.send(event);
    }
}
