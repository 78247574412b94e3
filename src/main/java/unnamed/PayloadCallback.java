/*
 * Hands a payload, typed as Object, to dispatchCallback.
 */
package unnamed;

public interface PayloadCallback {
    void dispatchCallback(Object payload);
}
