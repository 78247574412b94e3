package unnamed;

/**
 * A scene drawn in ink; its type picks the caption palette.
 */
public final class InkAnnotation extends Annotation {
    public final AnnotationType type;

    public InkAnnotation(String media, AnnotationType type) {
        super(media);
        this.type = type;
    }
}
