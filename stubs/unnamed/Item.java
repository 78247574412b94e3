/*
 * Stand-in for the media engine's item of a sequence: its media, how long it shows, its effects.
 */
package unnamed;

public final class Item {
    public final MediaSource mediaSource;
    public final boolean removeAudio;
    public final boolean removeVideo;
    public final long durationUs;
    public final int frameRate;
    public final Effects effects;
    public final Rendering rendering;
    public final ImmutableList tags;
    /** Effects still to be made for the item; none are here. */
    public final ImmutableList pendingEffects = ImmutableList.of();

    public Item(ItemBuilder builder) {
        mediaSource = builder.mediaSource;
        removeAudio = builder.removeAudio;
        removeVideo = builder.removeVideo;
        durationUs = builder.durationUs;
        frameRate = builder.frameRate;
        effects = builder.effects;
        rendering = builder.rendering;
        tags = builder.tags;
    }

    public static boolean isGap(MediaSource source) {
        return source == MediaSource.EMPTY;
    }

    public ItemBuilder buildUpon() {
        ItemBuilder builder = new ItemBuilder();
        builder.mediaSource = mediaSource;
        builder.removeAudio = removeAudio;
        builder.removeVideo = removeVideo;
        builder.durationUs = durationUs;
        builder.frameRate = frameRate;
        builder.effects = effects;
        builder.rendering = rendering;
        builder.tags = tags;
        return builder;
    }
}
