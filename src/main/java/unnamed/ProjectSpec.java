package unnamed;

import java.util.ArrayList;

/**
 * A parsed document (see SpecParser). timesUs holds the scene boundaries in µs: timesUs[0] is 0
 * and scene k runs from timesUs[k] to timesUs[k + 1]. There is one annotation per scene.
 */
public final class ProjectSpec {
    public final int width;
    public final int height;
    public final long[] timesUs;
    public final ArrayList<Annotation> annotations;
    public final ArrayList<Cue> cues;
    public final ArrayList<Overlay> overlays;

    public ProjectSpec(int width, int height, long[] timesUs, ArrayList<Annotation> annotations,
                       ArrayList<Cue> cues, ArrayList<Overlay> overlays) {
        this.width = width;
        this.height = height;
        this.timesUs = timesUs;
        this.annotations = annotations;
        this.cues = cues;
        this.overlays = overlays;
    }
}
