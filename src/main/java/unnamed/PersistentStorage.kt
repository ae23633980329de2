package unnamed

import android.content.Context
import kotlin.properties.ReadOnlyProperty

/** The SDK's values kept across runs, as JSON in shared preferences. */
class PersistentStorage(context: Context, private val moshi: MoshiWrapper) {
	private val prefs = context.getSharedPreferences("metrix_store", Context.MODE_PRIVATE)

	/** A read-only property: the value stored under [key], or [default] while none is. */
	fun <T> storedValue(key: String, default: T, cls: Class<T>) = ReadOnlyProperty<Any?, T> { _, _ ->
		prefs.getString(key, null)?.let { moshi.adapter(cls).fromJson(it) } ?: default
	}
}

/** The app's activity lifecycle, as the SDK follows it. */
class AppLifecycle
