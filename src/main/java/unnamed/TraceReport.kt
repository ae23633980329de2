/*
 * Gson response model that adds an exposed trace string and transaction id to BankResponse; only
 * the trace has a getter.
 */
package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TraceReport : BankResponse() {

    @Expose
    @SerializedName("trace")
    private var trace: String? = null

    @Expose
    @SerializedName("transaction_id")
    private var transactionId: String? = null

    fun getTrace(): String? {
        return trace
    }
}
