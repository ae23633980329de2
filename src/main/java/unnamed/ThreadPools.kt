/*
 * Shared dispatchers: a named computation dispatcher, a named io dispatcher and a main-thread
 * executor.
 */
package unnamed

internal object  ThreadPools  {
	val computationThread = NamedDispatcher("computation thread",1)

	val ioThread = NamedDispatcher("io thread",2)
	val mainThread = MainThreadExecutor()
}
