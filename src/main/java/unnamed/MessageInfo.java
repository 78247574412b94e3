package unnamed;

/**
 * Describes how a message type is laid out; generated messages make it.
 */
public interface MessageInfo {
}
