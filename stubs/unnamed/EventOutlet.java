/*
 * Stand-in for Flutter's event sink: what an event channel's listener receives.
 */
package unnamed;

public interface EventOutlet {
    void emit(Object event);
}
