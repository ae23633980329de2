package unnamed

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** A stamp: data under a key that a parcel carries in its "metaData". */
interface MetaStamp {
	fun key(): String

	fun toJson(moshi: Moshi, writer: JsonWriter)
}

/** The stamps each parcel gets. */
class StampRegistry : ArrayList<MetaStamp>()

object StampData {
	/** A stamp whose data a provider gives under the provider's name. */
	abstract class Provider : MetaStamp {
		abstract val providerName: String

		abstract fun getStampData(): Map<String, Any?>

		override fun key() = providerName

		override fun toJson(moshi: Moshi, writer: JsonWriter) = moshi.adapter(Any::class.java).toJson(writer, getStampData())
	}
}
