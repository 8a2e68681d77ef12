package app.cast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/** 
		Adapts executor services to {@link ListeningExecutor}.
 *  */
public final class ExecutorWrappers {
	/**
	 * Returns the given service if it already is a {@link ListeningExecutor}, otherwise wraps it.
	 */
	public static ListeningExecutor listeningDecorator(ExecutorService delegate) {

		return (delegate instanceof ListeningExecutor)
				? (ListeningExecutor) delegate
				:
				(delegate instanceof ScheduledExecutorService)
						? new ScheduledListeningDecorator((ScheduledExecutorService) delegate)
						:
						new ListeningDecorator(delegate);
	}

}
