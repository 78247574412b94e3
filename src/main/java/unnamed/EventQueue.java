package unnamed;

import java.util.ArrayDeque;

/**
 * Events waiting, oldest first, for someone to listen.
 */
public final class EventQueue extends ArrayDeque<Object> {
}
