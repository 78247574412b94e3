/*
 * Stand-in for the Flutter engine's reply to a method call: keeps the answer for the Dart side.
 */
package unnamed;

public final class CallReply implements CallResult {
    /** Set once any answer is given. */
    public boolean replied;
    public Object value;
    /** Set by error only. */
    public String errorCode;
    public String errorMessage;
    public boolean notImplemented;

    @Override
    public void success(Object value) {
        this.value = value;
        replied = true;
    }

    @Override
    public void error(String code, String message, Object details) {
        errorCode = code;
        errorMessage = message;
        replied = true;
    }

    @Override
    public void notImplemented() {
        notImplemented = true;
        replied = true;
    }
}
