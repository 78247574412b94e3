package unnamed;

import java.util.concurrent.Executor;

/**
 * The Executor CompositionFactory.initialize runs on. Mode 1, the one used, runs a task in place on
 * the calling thread.
 */
public final class InitOptions implements Executor {
    public InitOptions(int mode) {
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
