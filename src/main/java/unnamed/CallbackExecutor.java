package unnamed;

import java.util.concurrent.Executor;

/**
 * Where a consumer hears of a new layout.
 */
public interface CallbackExecutor extends Executor {
}
