/*
 * Stand-in for the media engine's debug session.
 */
package unnamed;

public interface Session {
}
