/*
 * Fetches merchants for a filter and shows each one as a plain text row in a vertical list.
 * setFilterParam posts a MerchantListRequest through ApiClient, and the callback refills the
 * merchants list that the adapter reads on every bind. The listener hears true before the request,
 * and false on failure or when the answer adds no merchant.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lannedor.mbank.component.BaseActivity
import retrofit2.Call
import retrofit2.Response

/**
 * Lists the merchants the merchant service returns for a filter. The listener hears true when a
 * search starts, and false when it ends with no merchant to show.
 */
class MerchantListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @JvmField
    val mRecyclerView = RecyclerView(context)
    /**
     * The adapter's only data source. It is refilled in place on each response, so the adapter
     * always reads the same list object.
     */
    private val merchants = arrayListOf<MerchantListResponse.Merchant>()

    init {
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Each row is a bare TextView padded 16 pixels on every side, and no view types are
            // used.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(16, 16, 16, 16) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Null parts are dropped before joining. A merchant named "A" with no business
                // type, province "B" and counts ["3","6"] shows three lines: "A", "B" and "3, 6".
                val m = merchants[position]
                (holder.itemView as TextView).text = listOf(m.name, m.businessType, m.province,
                    m.installmentCounts?.joinToString(", ")).filterNotNull().joinToString("\n")
            }

            override fun getItemCount() = merchants.size
        }
        // Fills the parent's width and wraps its height.
        addView(mRecyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setFilterParam(activity: BaseActivity?, businessType: String, installmentCount: String, search: String,
                       province: String, listener: LoadingListener) {
        // The listener is told a search has started before the request is even built.
        listener.onLoadingChanged(true)
        // With a null activity, no loading indicator is shown, but the request still goes out.
        activity?.showLoading()
        ApiClient.getInstance().createService(MerchantApi::class.java)
            .getMerchants(MerchantListRequest(businessType, installmentCount, search, province))
            .enqueue(object : ApiCallback<MerchantListResponse>(activity, "get_kalacard_merchant_list") {
                override fun onResponse(call: Call<MerchantListResponse>, response: Response<MerchantListResponse>) {
                    // Old rows are removed before super.onResponse runs, so only merchants added
                    // during that call are shown afterwards.
                    merchants.clear()
                    super.onResponse(call, response)
                    mRecyclerView.adapter?.notifyDataSetChanged()
                    // False is sent only when no merchant arrived. When rows are shown, the
                    // listener hears nothing more from this call.
                    if (merchants.isEmpty()) listener.onLoadingChanged(false)
                }

                override fun onSuccess(call: Call<MerchantListResponse>, response: Response<MerchantListResponse>) {
                    // A missing body or merchants array adds nothing. The list then stays empty,
                    // which leads to the false sent in onResponse.
                    response.body()?.merchants?.let { merchants.addAll(it) }
                }

                override fun onFailure(call: Call<MerchantListResponse>, t: Throwable) {
                    super.onFailure(call, t)
                    // On failure the list is left as it was, and the listener gets false.
                    listener.onLoadingChanged(false)
                }
            })
    }
}
