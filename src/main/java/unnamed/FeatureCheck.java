package unnamed;

/**
 * An accessibility feature the bridge reports to the engine under its flag bit.
 */
public abstract class FeatureCheck {
    public final io.flutter.view.a bridge;
    public final int flag;

    public FeatureCheck(io.flutter.view.a bridge, int flag) {
        this.bridge = bridge;
        this.flag = flag;
    }

    public abstract boolean isEnabled();
}
