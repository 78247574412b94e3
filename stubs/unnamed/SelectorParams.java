/*
 * Stand-in for the media engine's track selection parameters.
 */
package unnamed;

public class SelectorParams {
}
