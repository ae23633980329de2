package unnamed

/**
 * A session: its id and number, the activities seen in it in order, and whether the last
 * activity's duration still awaits an update.
 */
class SessionFlow(val session: Session, val activities: PersistedList<SessionActivity>, val updateFlag: Flag) {
	class Session(val id: String, private val number: Int) {
		fun number() = number
	}

	class SessionActivity(val name: String, val startTime: TimeValue, var duration: Long)

	class Flag(var value: Boolean)
}

/** A list that saves itself through [save] on [refresh], after its items were changed in place. */
class PersistedList<T>(private val save: (List<T>) -> Unit) : ArrayList<T>() {
	fun refresh() = save(this)
}
