/*
 * Stand-in for the media engine's video effect type (the engine is not rebuilt here): the engine
 * calls uploadFrame with each frame's composition time and release when the effect is done.
 */
package unnamed;

public interface Effect {
    int uploadFrame(long presentationTimeUs) throws RenderException;

    void release() throws RenderException;
}
