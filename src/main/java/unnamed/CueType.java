/*
 * Whether a cue is a caption or a title.
 */
package unnamed;

public enum CueType {
    CAPTION,
    TITLE
}
