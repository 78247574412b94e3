/*
 * Stand-in for the media engine's frame processor factory: the options TextRendererFactory keeps.
 */
package unnamed;

public final class FrameProcessorFactory implements RendererOptions {
    public FrameProcessorFactory(boolean enableColorTransfers, ProcessorConfig config, Object glObjectsProvider,
                                 Object textureOutput, int textureOutputCapacity, boolean repeatLastFrame, boolean experimental) {
    }
}
