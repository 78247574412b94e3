package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Makes videos from documents, one at a time: job is the export under way, cleared on the main
 * thread once it has finished. Events go out through sender.
 */
public final class VideoExporter {
    public final Context context;
    public final ResourceSet fonts;
    public final File scratchDir;
    public final SubThreadDispatcher sender;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile ExportJob job;
    public int lastId;

    public VideoExporter(Context context, ResourceSet fonts, File scratchDir, SubThreadDispatcher sender) {
        this.context = context;
        this.fonts = fonts;
        this.scratchDir = scratchDir;
        this.sender = sender;
    }

    /**
     * Starts making the document's video at path (in the scratch folder when path is empty) and
     * returns the export's id. A bad document throws IllegalArgumentException.
     */
    public Integer start(String document, String path) {
        ProjectSpec spec = SpecParser.parse(document);
        CaptionRenderer captions = new CaptionRenderer(spec, fonts);
        Plan plan = CompositionFactory.create(context, spec, fonts, scratchDir, captions);
        int id = ++lastId;
        File output = path.isEmpty() ? new File(scratchDir, "export-" + id + ".mp4") : new File(path);
        ExportJob job = new ExportJob(this, id, output.getPath());
        this.job = job;
        VideoGraph graph = (VideoGraph) new TextRendererFactory(new FrameProcessorFactory(false, new ProcessorConfig(20), null, null, 0, true, true))
                .create(context, null, null, null, null, 0L, false);
        job.transformer = new Transformer(plan, graph, new SurfaceSize(spec.width, spec.height), output, job);
        job.transformer.start();
        return id;
    }

    public void cancel() {
        ExportJob job = this.job;
        if (job != null) {
            job.cancel();
        }
    }
}
