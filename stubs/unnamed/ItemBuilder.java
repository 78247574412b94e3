/*
 * Stand-in for the media engine's item builder. A durationUs of Long.MIN_VALUE + 1 is unset, and a
 * frameRate of 0 is the media's own.
 */
package unnamed;

public final class ItemBuilder {
    public MediaSource mediaSource = MediaSource.EMPTY;
    public boolean removeAudio;
    public boolean removeVideo;
    public long durationUs = -9223372036854775807L;
    public int frameRate;
    public Effects effects = new Effects(ImmutableList.of(), ImmutableList.of());
    public Rendering rendering = Rendering.NONE;
    public ImmutableList tags = ImmutableList.of();
}
