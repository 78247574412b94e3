/*
 * Stand-in for Flutter's method-call result: one of its three answers is given once.
 */
package unnamed;

public interface CallResult {
    void success(Object value);

    void error(String code, String message, Object details);

    void notImplemented();
}
