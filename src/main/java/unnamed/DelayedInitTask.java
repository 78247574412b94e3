/*
 * Runs CompositionFactory initialization off the caller's thread: a type 0 task queues a type 1
 * task on a new single-thread executor, and that task calls CompositionFactory.initialize.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DelayedInitTask implements Runnable {
    public final int type;
    public final Context context;

    public DelayedInitTask(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void run() {
        int type = this.type;
        Context context = this.context;
        switch (type) {
            // Core size 0 and keep-alive 0 let the pool's one thread end once the queue is empty.
            case 0:
                (new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>())).execute(new DelayedInitTask(context, 1));
                return;
            default:
                CompositionFactory.initialize(context, new InitOptions(1), CompositionFactory.FLAGS, false);
        }
    }
}
