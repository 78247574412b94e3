/*
 * Stand-in for the media engine's state change of a prepare.
 */
package unnamed;

public final class StateTransform {
    public StateTransform(int kind, PlayerState state) {
    }
}
