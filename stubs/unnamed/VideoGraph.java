/*
 * Stand-in for the media engine's video graph (no GL runs here): a frame is drawn by calling each
 * video effect of the composition with the frame's composition time.
 */
package unnamed;

import java.util.ArrayList;

public class VideoGraph {
    public final ArrayList listeners = new ArrayList();

    public VideoInput getInput(int index) {
        return new VideoInput();
    }

    public void drawFrame(Plan plan, long presentationTimeUs) throws RenderException {
        for (Object effect : plan.effects.videoEffects) {
            ((Effect) effect).uploadFrame(presentationTimeUs);
        }
    }
}
