/*
 * Wraps a ThreadPoolExecutor whose core and maximum size are both pThreadCount, with an unbounded
 * queue. It never grows past that count, and execute never rejects a task for lack of room.
 */
package pribetra.inview.proxy;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A fixed pool whose tasks wait in order for a free thread.
 */
public class ThreadPoolProxy {
	private ThreadPoolExecutor m_Executor;

	public ThreadPoolProxy(int pThreadCount) {
		m_Executor = new ThreadPoolExecutor(pThreadCount, pThreadCount, 0L,
				TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	}

	public void execute(Runnable pTask) {
		m_Executor.execute(pTask);
	}
}
