/*
 * Lets the user pick a transfer reason. On start it fetches the reason list once and shows the
 * descriptions in a list view. A tap copies the chosen reason into the transaction and hands it to
 * the result screen. The fetched response is kept in a field, so later starts redraw from it
 * without calling the network again, and any error or failure leaves the screen. The transaction
 * must be set before the fragment starts.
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

class TransactionReasonFragment : BaseFragment() {
    lateinit var transaction: Transaction
    lateinit var list: ListView
    var reasonsResponse: TransferReasonsResponse? = null





    fun fetchTransferReasons() {
        // Amounts below 150,000,000 go through ACH, larger ones through RTGS
        var transferType = if (transaction.amount < 150000000L) "ACH" else "RTGS"

        showProgress()
        val api = ApiClient.getInstance().createService(TransferReasonsApi::class.java)

        val call = api.getTransferReasons(TransferReasonsRequest(transferType))
        call.enqueue(object : ApiCallback<TransferReasonsResponse>(
            baseActivity, "transfer_reason"
        ) {
            override fun onErrorMessage(
                call: Call<TransferReasonsResponse?>,
                response: retrofit2.Response<TransferReasonsResponse?>,
                error: String?,
            ) {
                goBack()
            }

            override fun onSuccess(
                call: Call<TransferReasonsResponse?>,
                response: retrofit2.Response<TransferReasonsResponse?>,
            ) {
                // If the body is null, populateList sets no adapter, and the next onStart fetches
                // again because the cache is still null.
                reasonsResponse = response.body()
                populateList()
            }

            override fun onFailure(call: Call<TransferReasonsResponse?>, t: Throwable) {
                goBack()
            }
        })
    }



    fun onReasonPicked(reason: TransferReasonsResponse.Reason) {
        val fragment = TransferResultFragment()
        transaction.extraData.put("reason_code", reason.code)
        transaction.extraData.put("reason_title", reason.description)
        fragment.transaction = transaction

        // Pops this screen before starting the result screen, so going back from there skips the
        // reason list.
        fragmentManager?.popBackStack()
        openFragment(fragment)
    }



    fun populateList() {
        // Missing descriptions become empty strings instead of being dropped, so each list
        // position matches the same index in reasonList, which the click listener relies on.
        val reasons =
            reasonsResponse?.reasonList?.map { it.description ?: "" } ?: return

        list.adapter = ReasonsAdapter(callContext, reasons)

    }

    override fun getTitle(): CharSequence {
        return getString(R.string.select_reason_from_list)
    }

    override fun getTitleResId(): Int = 0

    override fun getSubtitle(): CharSequence? {
       return null
    }

    override fun findViews() {
        list = findView(R.id.list) as ListView
    }

    override fun setListeners() {
        super.setListeners()

        list.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                onReasonPicked(reasonsResponse!!.reasonList!![position])
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_transfer_reason, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Only the first start goes to the network.
        if (reasonsResponse == null)
            fetchTransferReasons()
        else
            populateList()
    }
}
