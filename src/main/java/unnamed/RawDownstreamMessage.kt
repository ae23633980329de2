/*
 * Holds a message id, a numeric type and an untyped payload; toString shows only the id and the
 * type, never the payload.
 */
package unnamed

open class RawDownstreamMessage(
    messageId: String,
    type: Int,
    rawData: Any
) {
    override fun toString(): String {
        return "RawDownstreamMessage[Id=$messageId Type=$type]"
    }

    val messageId: String
    val type: Int
    val rawData: Any

    init {
        this.messageId = messageId
        this.type = type
        this.rawData = rawData
    }
}
