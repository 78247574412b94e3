package unnamed;

import java.util.List;

/**
 * A window's layout: its display features (folds, hinges).
 */
public final class LayoutInfo {
    public final List features;

    public LayoutInfo(List features) {
        this.features = features;
    }
}
