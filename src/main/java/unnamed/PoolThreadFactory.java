package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of the application's executor in the order they are made.
 */
public final class PoolThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "App pool thread #" + count.getAndIncrement());
	}
}
