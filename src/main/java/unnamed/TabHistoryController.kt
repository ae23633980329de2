/*
 * Keeps the tab navigator's history: popping, tab changes and saving/restoring state.
 */
package unnamed

import android.os.Bundle

abstract class TabHistoryController(private val fragNavPopController: PopController) {

    fun popController(): PopController = fragNavPopController

    @Throws(UnsupportedOperationException::class)
    abstract fun popFragments(popDepth: Int, transactionOptions: TransactionOptions?): Boolean

    abstract fun onTabSelected(newTabIndex: Int)

    abstract fun onSaveInstanceState(outState: Bundle)

    abstract fun restoreInstanceState(savedInstanceState: Bundle?)
}
