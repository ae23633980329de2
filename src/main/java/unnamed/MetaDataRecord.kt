/*
 * Extends a transaction record with a list of meta stamps, passing the base record's seven fields
 * to the superclass constructor.
 */
package unnamed

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MetaDataRecord constructor(parcel: TransactionRecord, stamps: List<MetaStamp>) :
    TransactionRecord(
        parcel.id,
        parcel.type,
        parcel.time,
        parcel.origin,
        parcel.destination,
        parcel.priority,
        parcel.extras
    ) {

    val metaStamps = stamps

    /**
     * The base fields are written first, then a metaData object that holds one entry per stamp, in
     * list order, each named by that stamp's key.
     */
    override fun toJson(moshi: Moshi, writer: JsonWriter) {
        super.toJson(moshi, writer)
        writer.name("metaData")
        writer.beginObject()
        for (stamp in metaStamps) {
            writer.name(stamp.key())
            stamp.toJson(moshi, writer)
        }
        writer.endObject()
    }

}
