package unnamed;

/**
 * One scene of a document: the media file it shows.
 */
public class Annotation {
    public final String media;

    public Annotation(String media) {
        this.media = media;
    }
}
