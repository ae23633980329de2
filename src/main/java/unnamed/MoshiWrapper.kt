package unnamed

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import java.util.concurrent.TimeUnit

/** The SDK's Moshi, which also reads and writes a TimeValue as milliseconds. */
class MoshiWrapper {
	private val moshi = Moshi.Builder().add(TimeValueJson).build()

	fun <T> adapter(cls: Class<T>): JsonAdapter<T> = moshi.adapter(cls)

	object TimeValueJson {
		@ToJson
		fun toJson(value: TimeValue) = value.toMillis()

		@FromJson
		fun fromJson(millis: Long) = TimeValue(millis, TimeUnit.MILLISECONDS)
	}
}

/** Sends the SDK's parcels to the gateway. */
class PostOffice

/** A message the SDK reads or writes as JSON. */
class Model
