/*
 * Stand-in for the media engine's listener set.
 */
package unnamed;

import java.util.ArrayList;

public final class ListenerSet<T> extends ArrayList<T> {
    public void release() {
        clear();
    }
}
