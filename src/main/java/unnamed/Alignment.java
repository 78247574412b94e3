package unnamed;

/**
 * CaptionRenderer branches on the ordinal, so the order stays TOP, MIDDLE, BOTTOM.
 */
public enum Alignment {
    TOP,
    MIDDLE,
    BOTTOM
}
