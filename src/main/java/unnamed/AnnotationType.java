/*
 * The kinds of annotation; INK is the only value.
 */
package unnamed;

public enum AnnotationType {
    INK
}
