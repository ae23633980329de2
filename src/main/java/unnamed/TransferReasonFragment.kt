/*
 * Shows a list of transfer reasons, and when the user taps one it stores that reason's code and
 * description on the shared current transfer request, then leaves the screen. On start it reuses a
 * cached response if there is one; otherwise it asks the server for reasons, with the payment type
 * chosen from the current request's amount. A successful reply is cached through
 * setReasonsResponse and then drawn by populateList. An optional listener is told once a reason
 * has been chosen.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import com.lannedor.mbank.network.request.TransferReasonsRequest
import com.lannedor.mbank.network.response.TransferReasonsResponse
import com.lannedor.mbank.parsian.R
import retrofit2.Call
import retrofit2.Response

class TransferReasonFragment : BaseFragment() {

    private var reasonsResponse: TransferReasonsResponse? = null
    private lateinit var list: ListView
    private var listener: ReasonSelectionListener? = null

    override fun getTitle(): CharSequence {
        return getString(R.string.select_reason_from_list)
    }

    override fun getSubtitle(): CharSequence? {
        return null
    }

    override fun getMenuId(): Int {
        return 0
    }

    override fun findViews() {
        list = findView(R.id.list) as ListView
    }

    override fun setListeners() {
        super.setListeners()
        list.setOnItemClickListener { parent, view, position, id -> onReasonClicked(parent, view, position, id) }
    }

    private fun onReasonClicked(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The click position indexes reasonList directly, which matches because populateList
        // builds the adapter rows from that same list in the same order.
        selectReason(reasonsResponse!!.reasonList!![position])
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_transfer_reason, container, false)
    }

    override fun onStart() {
        super.onStart()
        if (reasonsResponse == null) {
            requestReasons()
        } else {
            populateList()
        }
    }

    private fun populateList() {
        if (reasonsResponse != null) {
            val reasonList = reasonsResponse!!.reasonList
            if (reasonList != null) {
                // A null description shows as an empty row instead of being skipped, so row
                // positions stay aligned with reasonList.
                list.adapter = ReasonsAdapter(callContext, reasonList.map { it.description ?: "" })

            }
        }
    }

    /**
     * The comparison is strictly less-than, so an amount of 149,999,999 sends ACH, while exactly
     * 150,000,000 or more sends RTGS.
     */
    private fun requestReasons() {
        // amounts below the threshold go through ACH, larger ones through RTGS
        val paymentType: String = if (TransferRequestHolder.current.amount < 150000000L) {
            "ACH"
        } else {
            "RTGS"
        }
        showProgress()
        ApiClient.getInstance().createService(TransferReasonsApi::class.java)
            .getTransferReasons(TransferReasonsRequest(paymentType))
            .enqueue(object : ApiCallback<TransferReasonsResponse>(baseActivity, "transfer_reason") {
                override fun onSuccess(call: Call<TransferReasonsResponse>, response: Response<TransferReasonsResponse>) {
                    // A null body is stored as null, so populateList shows nothing and the next
                    // onStart sends the request again.
                    setReasonsResponse(response.body())
                    populateList()
                }

                override fun onErrorMessage(call: Call<TransferReasonsResponse>, response: Response<TransferReasonsResponse>, errorMessage: String?) {
                    hideProgress()
                }

                override fun onFailure(call: Call<TransferReasonsResponse>, t: Throwable) {
                    hideProgress()
                }
            })

    }

    private fun selectReason(reason: TransferReasonsResponse.Reason) {
        // The reason fields are written before the pop and the listener call, so the listener
        // already sees the updated request.
        TransferRequestHolder.current.reasonCode = reason.code
        TransferRequestHolder.current.reasonTitle = reason.description
        fragmentManager?.popBackStack()
        listener?.onReasonSelected()
    }

    fun setReasonsResponse(reasonsResponse: TransferReasonsResponse?) {
        this.reasonsResponse = reasonsResponse
    }

    fun setListener(listener: ReasonSelectionListener?) {
        this.listener = listener
    }
}
