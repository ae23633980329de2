package unnamed

/** An action of a type that waits to be run. */
class PendingAction(val type: String?, val callback: (() -> Unit)?)
