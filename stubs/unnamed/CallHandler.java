/*
 * Stand-in for Flutter's method-call handler.
 */
package unnamed;

public interface CallHandler {
    void onMethodCall(ChannelCall call, CallResult result);
}
