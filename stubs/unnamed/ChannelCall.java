/*
 * Stand-in for Flutter's method call: the method's name and its arguments map.
 */
package unnamed;

import java.util.Map;

public final class ChannelCall {
    public final String method;
    public final Map arguments;

    public ChannelCall(String method, Map arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return arguments == null ? null : arguments.get(key);
    }
}
