/*
 * Review screen with an empty layout. When opened with "id" and "notification_mode" arguments, it
 * shows that Event through EventNavigator. The first onResume only sets a flag, so the lookup runs
 * on later resumes. Clearing notificationMode afterwards makes the event show only once.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lannedor.mbank.databaseModel.Event
import com.lannedor.mbank.parsian.R
import com.orm.SugarRecord

class EventReviewFragment : BaseFragment() {
	var args: Bundle? = getArguments()
	private var event: Event? = null
	private var eventId: Long? = 0L
	private var notificationMode = false
	private var firstResumeDone = false
	override fun getTitle(): CharSequence {
		return getString(R.string.review)
	}

	override fun getSubtitle(): CharSequence {
		return ""
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.empty_fragment, container, false)
	}

	override fun onResume() {
		super.onResume()
		if (firstResumeDone) {
			// Looks up the event by ID using eventId as a string. When nothing matches, the screen
			// stays empty.
			val list: List<*> = SugarRecord.find(Event::class.java, "ID=?", eventId.toString() + "")
			if (list != null && list.size > 0 && notificationMode) {
				event = list[0] as Event
				EventNavigator.get().show(baseActivity, event!!, null, true)
				notificationMode = false
			}
		}
		firstResumeDone = true
	}

	override fun onFirstLoad() {}
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		if (getArguments() != null) {
			args = getArguments()
			// Both keys are required. If only one is present, eventId stays 0 and notificationMode
			// stays false, so nothing is shown.
			if (args!!.containsKey("id") && args!!.containsKey("notification_mode")) {
				eventId = args!!.getLong("id")
				notificationMode = args!!.getBoolean("notification_mode")
			}
		}
	}

	override fun getMenuId(): Int {
		return 1077
	}
}
