package unnamed;

import io.flutter.view.AccessibilityBridge;

/**
 * An accessibility feature the bridge reports to the engine under its flag bit.
 */
public abstract class FeatureCheck {
    public final AccessibilityBridge bridge;
    public final int flag;

    public FeatureCheck(AccessibilityBridge bridge, int flag) {
        this.bridge = bridge;
        this.flag = flag;
    }

    public abstract boolean isEnabled();
}
