/*
 * Stand-in for Flutter's engine plugin: told when it joins an engine and when it leaves it.
 */
package unnamed;

public interface EnginePlugin {
    void onAttachedToEngine(EngineBinding binding);

    void onDetachedFromEngine(EngineBinding binding);
}
