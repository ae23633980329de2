package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs commands on a thread named [threadName]. */
abstract class ThreadExecutor(val threadName: String) : Executor

/** Runs commands on a pool of [threads] threads, each named [threadName]. */
class NamedDispatcher(threadName: String, threads: Int) : ThreadExecutor(threadName) {
	private val pool = Executors.newFixedThreadPool(threads) { Thread(it, threadName) }

	override fun execute(command: Runnable) = pool.execute(command)
}
