/*
 * Adds the time elapsed since the last recorded activity started to that activity's duration, when
 * called with the activity's name. It throws SessionException if the session flow has no
 * activities or its last activity has a different name. Otherwise it refreshes the activity list,
 * logs the new duration and clears the flow's update flag.
 */
package unnamed

import ir.metrix.session.SessionException

internal class ActivityDurationUpdater(private val sessionFlow: SessionFlow) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        // Any argument that is not a String, including null, fails this cast with an exception
        // before the flow is checked.
        val activityName = param as String
        sessionFlow.activities.run {
            if (isEmpty())
                throw SessionException(
                    "SessionFlow is empty",
                    "Activity Name" to activityName
                )
            if (last().name != activityName)
                throw SessionException(
                    "Wrong value as last seen activity in sessionFlow",
                    "Expected" to activityName,
                    "Actual" to last().name
                )
            last().duration += TimeUtils.now().diff(last().startTime).toMillis()
            refresh()
        }
        logger.logEvent(
            tag = "Session",
            message = "Activity duration was updated in the sessionFlow",
            "Session Id" to sessionFlow.session.id,
            "Session Number" to sessionFlow.session.number(),
            "Activity" to sessionFlow.activities.last().name,
            "Duration" to sessionFlow.activities.last().duration
        )
        sessionFlow.updateFlag.value = false
    }
}
