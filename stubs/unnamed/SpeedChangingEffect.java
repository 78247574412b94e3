/*
 * Stand-in for the media engine's effect type that changes the playback speed.
 */
package unnamed;

public interface SpeedChangingEffect extends Effect {
}
