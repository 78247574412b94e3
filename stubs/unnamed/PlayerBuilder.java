/*
 * Stand-in for the media engine's composition player builder.
 */
package unnamed;

import android.content.Context;

public final class PlayerBuilder {
    public final Context context;
    public TextRendererFactory videoGraphFactory;
    public boolean built;

    public PlayerBuilder(Context context) {
        this.context = context;
    }
}
