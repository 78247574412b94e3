/*
 * Receives a window layout, which arrives typed only as Object.
 */
package unnamed;

public interface LayoutConsumer {
    void accept(Object layout);
}
