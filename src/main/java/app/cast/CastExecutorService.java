/*
 * Executor service base whose submitted work becomes ListenableTask objects.
 * AbstractExecutorService's submit methods wrap their argument through newTaskFor, so overriding
 * both newTaskFor variants makes every submit return a ListenableTask. The three submit overrides
 * cast that result to ListenableResult, which holds only if ListenableTask is one.
 */
package app.cast;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;

import futures.ListenableResult;

public abstract class CastExecutorService extends AbstractExecutorService implements ListeningExecutor {

    @Override
    protected final RunnableFuture newTaskFor(Runnable runnable, Object o) {
        // The runnable is paired with the value the future yields once the task completes.
        return ListenableTask.create(runnable, o);
    }

    @Override
    protected final RunnableFuture newTaskFor(Callable callable) {
        return new ListenableTask(callable);
    }

    @Override
    public final Future submit(Runnable runnable) {
        return (ListenableResult) super.submit(runnable);
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return (ListenableResult) super.submit(runnable, obj);
    }

    @Override
    public final Future submit(Callable callable) {
        return (ListenableResult) super.submit(callable);
    }
}
