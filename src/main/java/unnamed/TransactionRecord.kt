package unnamed

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A parcel for the gateway. [toJson] opens an object, writes the fields and leaves the object open
 * for a subclass to add its own; the caller closes it.
 */
open class TransactionRecord(
	val id: String,
	val type: String,
	val time: TimeValue,
	val origin: String?,
	val destination: String?,
	val priority: Int,
	val extras: Map<String, Any?>?
) {
	open fun toJson(moshi: Moshi, writer: JsonWriter) {
		writer.beginObject()
		writer.name("id").value(id)
		writer.name("type").value(type)
		writer.name("time").value(time.toMillis())
		writer.name("origin").value(origin)
		writer.name("destination").value(destination)
		writer.name("priority").value(priority.toLong())
		writer.name("extras")
		moshi.adapter(Any::class.java).toJson(writer, extras)
	}
}
