/*
 * Shows a merchant list with a collapsible filter panel for business type, installment count,
 * province and search text. The three filter lists are fetched when the view is created, and
 * tapping a filter field loads its list, clears the current choice or opens a single-choice picker
 * whose pick FilterPickerListener writes back. The filter button hands the four field texts to the
 * list view, whose loading state FilterResultListener turns into scroll-button and panel changes.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.lannedor.mbank.enums.SnackType
import com.lannedor.mbank.parsian.R

import retrofit2.Call
import retrofit2.Response

class MerchantListFragment : BaseFragment() {
    /**
     * Set in onCreateView; reading b before that throws a NullPointerException from the !!
     * operator.
     */
    private var _b: MerchantListBinding? = null
    private val b get() = _b!!

    /**
     * FilterPickerListener uses these keys to choose which field receives a pick, and
     * showSelectionDialog sorts numerically only for installmentCountKey.
     */
    val installmentCountKey = "installmentCount"
    val provinceKey = "Province"
    val businessTypeKey = "BusinessType"
    /**
     * Each list stays empty until its request returns a non-null list; the click handlers treat an
     * empty list as not loaded and request it again.
     */
    var installmentItems = arrayListOf<String>()
    var provinceItems = arrayListOf<String>()
    var businessTypeItems = arrayListOf<String>()

    override fun getTitle(): CharSequence = getString(R.string.merchants_list)
    override fun getSubtitle(): CharSequence = ""
    override fun getScreenId(): Int = 1075

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        GeneralUtil.setScreenShotState(activity)
        _b = MerchantListBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefetches the three filter lists without opening pickers, so a later tap usually finds
        // its list ready.
        loadAllFilters()
    }

    override fun setListeners() {
        super.setListeners()
        b.filterArrowIv.setOnClickListener { toggleFilterVisibility() }
        b.filterTitleTv.setOnClickListener { toggleFilterVisibility() }
        // Clears the search text when its left drawable is tapped
        b.searchEt.setOnTouchListener(object : View.OnTouchListener {
            // Indexes into compoundDrawables, which holds the left, top, right and bottom
            // drawables in that order; only the left one is read.
            private val DRAWABLE_LEFT = 0
            private val DRAWABLE_TOP = 1
            private val DRAWABLE_RIGHT = 2
            private val DRAWABLE_BOTTOM = 3
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val action = event.action
                if (action == MotionEvent.ACTION_UP) {
                    // rawX is screen-relative. Moving the width across gives rawX <=
                    // totalPaddingLeft + 2 * width, so with 60 px left padding and a 48 px
                    // drawable any release at rawX up to 156 clears the text.
                    if (
                        event.rawX - b.searchEt.compoundDrawables[DRAWABLE_LEFT].bounds.width() <=
                        b.searchEt.totalPaddingLeft + b.searchEt.compoundDrawables[DRAWABLE_LEFT].bounds.width()
                    ) {
                        b.searchEt.setText("")
                        // Consuming the release keeps the text field from handling it; every other
                        // event is passed on by returning false.
                        return true
                    }
                }
                return false
            }
        })
        b.filterBtn.setOnClickListener {
            // Filtering runs only while the binding root is attached according to isAttach; the
            // list view reports loading through FilterResultListener.
            if (isViewAttached()) {
                b.merchantListView.setFilterParam(
                    baseActivity,
                    b.businessEt.text.toString(),
                    b.installmentCountEt.text.toString(),
                    b.searchEt.text.toString(),
                    b.provinceEt.text.toString(),
                    FilterResultListener()
                )
            }
        }

        // Each filter field handles a tap in one of three ways: with no items it starts a load
        // that opens the picker on arrival, with text set it clears the choice and restores the
        // down arrow, otherwise it opens the picker, here with word filtering off.
        b.installmentCountEt.setOnClickListener {
            if (installmentItems.isEmpty()) {
                loadInstallmentPlans(true)
            } else {
                when {
                    !b.installmentCountEt.text.isNullOrEmpty() -> {
                        b.installmentCountEt.text = null
                        b.installmentCountEt.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_baseline_keyboard_arrow_down_24, 0, 0, 0
                        )
                    }
                    else -> showSelectionDialog(
                        installmentItems,
                        installmentCountKey,
                        b.installmentCountEt,
                        false
                    )
                }
            }
        }
        // Same three-way tap handling as the installment field, with word filtering on in the
        // picker.
        b.provinceEt.setOnClickListener {
            if (provinceItems.isEmpty()) {
                loadProvinces(true)
            } else {
                when {
                    !b.provinceEt.text.isNullOrEmpty() -> {
                        b.provinceEt.text = null
                        b.provinceEt.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_baseline_keyboard_arrow_down_24, 0, 0, 0
                        )
                    }
                    else -> showSelectionDialog(
                        provinceItems,
                        provinceKey,
                        b.provinceEt,
                        true
                    )
                }
            }
        }
        b.businessEt.setOnClickListener {
            if (businessTypeItems.isEmpty()) {
                loadBusinessTypes(true)
            } else {
                when {
                    !b.businessEt.text.isNullOrEmpty() -> {
                        b.businessEt.text = null
                        b.businessEt.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_baseline_keyboard_arrow_down_24, 0, 0, 0
                        )
                    }
                    else -> showSelectionDialog(businessTypeItems, businessTypeKey, b.businessEt, true)
                }
            }
        }
        b.scrollUpFab.setOnClickListener {
            // After 100 ms, on the looper of the thread that created the Handler, the view scrolls
            // to the top and a collapsed filter panel is reopened.
            Handler().postDelayed({
                b.scrollView.fullScroll(View.FOCUS_UP)
                if (b.filterLayout.visibility == View.GONE) {
                    toggleFilterVisibility()
                }
            }, 100)
        }
        b.merchantListView.mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The scroll-up button shows only once the list settles to idle and hides while it
                // is dragged or flinging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) b.scrollUpFab.show(true)
                else b.scrollUpFab.hide(true)
            }
        })
    }

    /**
     * Switches the panel between GONE and VISIBLE, with the arrow pointing up while open and down
     * while closed.
     */
    private fun toggleFilterVisibility() {
        if (b.filterLayout.visibility == View.GONE) {
            b.filterLayout.visibility = View.VISIBLE
            b.filterArrowIv.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
        } else {
            b.filterArrowIv.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
            b.filterLayout.visibility = View.GONE
        }
    }

    private fun isViewAttached() = activity.isAttach(b.root)

    /**
     * True shows the scroll-up button and toggles the panel, closing it if open and opening it if
     * closed; false hides the button.
     */
    inner class FilterResultListener : LoadingListener {
        override fun onLoadingChanged(loadingState: Boolean) {
            if (loadingState) {
                b.scrollUpFab.visibility = View.VISIBLE
                toggleFilterVisibility()
            } else {
                b.scrollUpFab.visibility = View.GONE
            }
        }
    }

    /**
     * Starts three independent requests whose callbacks may arrive in any order; each fills only
     * its own list.
     */
    private fun loadAllFilters() {
        loadBusinessTypes(false)
        loadInstallmentPlans(false)
        loadProvinces(false)
    }

    /**
     * openPicker true means a user tap started this load, so the picker opens as soon as the
     * list arrives. Results replace businessTypeItems, so overlapping loads leave one copy.
     */
    private fun loadBusinessTypes(openPicker: Boolean) {
        baseActivity?.showLoading()
        ApiClient.getInstance().createService(MerchantApi::class.java).businessType.enqueue(
            object : ApiCallback<FilterListResponse>(baseActivity, "get_kalacard_merchant_filter_Business_type") {
                override fun onSuccess(call: Call<FilterListResponse>, response: Response<FilterListResponse>) {
                    // A null body or list leaves businessTypeItems empty, so the next tap requests it
                    // again.
                    response.body()?.paramValues?.let { list ->
                        businessTypeItems = ArrayList(list)
                        if (openPicker) {
                            showSelectionDialog(businessTypeItems, businessTypeKey, b.businessEt, true)
                        }
                    }
                }
            }
        )
    }

    /**
     * Same load and optional picker flow as loadBusinessTypes, for installment counts, with word
     * filtering off.
     */
    private fun loadInstallmentPlans(openPicker: Boolean) {
        baseActivity?.showLoading()
        ApiClient.getInstance().createService(MerchantApi::class.java).installmentPlan.enqueue(
            object : ApiCallback<FilterListResponse>(
                baseActivity,
                "get_kalacard_merchant_filter_installment_plan"
            ) {
                override fun onSuccess(
                    call: Call<FilterListResponse>,
                    response: Response<FilterListResponse>
                ) {
                    // A null body or null list leaves installmentItems unchanged and opens no
                    // picker, even when openPicker is true.
                    response.body()?.paramValues?.let { list ->
                        installmentItems = ArrayList(list)
                        if (openPicker) {
                            showSelectionDialog(installmentItems, installmentCountKey, b.installmentCountEt, false)
                        }
                    }
                }
            }
        )
    }

    /**
     * Same flow for provinces, with word filtering on.
     */
    private fun loadProvinces(openPicker: Boolean) {
        baseActivity?.showLoading()
        ApiClient.getInstance().createService(MerchantApi::class.java).province.enqueue(
            object : ApiCallback<FilterListResponse>(baseActivity, "get_kalacard_merchant_filter_province") {
                override fun onSuccess(
                    call: Call<FilterListResponse>,
                    response: Response<FilterListResponse>
                ) {
                    response.body()?.paramValues?.let { list ->
                        provinceItems = ArrayList(list)
                        if (openPicker) {
                            showSelectionDialog(provinceItems, provinceKey, b.provinceEt, true)
                        }
                    }
                }
            }
        )
    }

    /**
     * Writes the pick into the field named by key and sets its left icon to the clear drawable, so
     * the next tap clears it; other keys do nothing. A null item empties the field, so the next
     * tap reopens the picker despite the clear icon.
     */
    inner class FilterPickerListener(private val key: String) : PickerListener {
        override fun onItemSelected(item: String?) {
            when (key) {
                installmentCountKey -> {
                    b.installmentCountEt.text = item
                    b.installmentCountEt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.clear, 0, 0, 0)
                }
                provinceKey -> {
                    b.provinceEt.text = item
                    b.provinceEt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.clear, 0, 0, 0)
                }
                businessTypeKey -> {
                    b.businessEt.text = item
                    b.businessEt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.clear, 0, 0, 0)
                }
            }
        }

        override fun onCancel() {

        }
    }

    /**
     * Cleans and sorts items, then opens SinglePickerDialog with the field's current text and
     * hint. An empty list shows an indefinite error snackbar and returns; any exception is printed
     * and no picker appears.
     */
    private fun showSelectionDialog(
        items: List<String?>,
        key: String,
        targetView: TextView,
        isEnableWordFilter: Boolean
    ) {
        try {
            val sortedList = arrayListOf<String>()
            when {
                items.isEmpty() -> {
                    SnackbarHelper.show(
                        activity,
                        snackAnchorView,
                        Snackbar.LENGTH_INDEFINITE,
                        SnackType.ERROR,
                        getString(R.string.not_exist)
                    )
                    return
                }
                else -> {
                    try {
                        // The first pass drops "N/A" and asserts non-null, so a null entry throws
                        // and the catch rebuilds the list.
                        items.forEach {
                            if (it != "N/A") {
                                sortedList.add(it!!)
                            }
                        }
                        sortedList.sort()
                    } catch (e: Exception) {
                        sortedList.clear()
                        // The second pass also drops nulls and blanks. For ["b", null, "N/A", " ",
                        // "a"] the first pass fails at null and this pass yields ["a", "b"].
                        items.forEach { item ->
                            item?.let {
                                if (!it.isBlank()) {
                                    if (it != "N/A") {
                                        sortedList.add(it)
                                    }
                                }
                            }
                        }
                        sortedList.sort()
                    }
                }
            }
            // Installment counts are re-sorted as integers from the cleaned list. For example "12",
            // "3", "6" become 3, 6, 12, not string order 12, 3, 6. A non-numeric entry throws and
            // lands in the outer catch.
            if (key == installmentCountKey) {
                val sortedIntList = arrayListOf<Int>()
                sortedList.forEach { item ->
                    if (!item!!.isBlank()) {
                        sortedIntList.add(item.toInt())
                    }
                }
                sortedIntList.sort()
                sortedList.clear()
                sortedIntList.forEach {
                    sortedList.add(it.toString())
                }
            }
            SinglePickerDialog(
                activity,
                sortedList,
                targetView.text.toString(),
                isEnableWordFilter,
                targetView.hint.toString(),
                FilterPickerListener(key)
            ).showPicker()
        } catch (e: Exception) {
            // The failure is only printed; the user sees neither a picker nor a message.
            e.printStackTrace()
        }
    }
    override fun onReleaseResources() {

    }
}
