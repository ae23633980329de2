/*
 * Tab history controller that keeps no history. Popping is delegated to the pop controller and
 * counts as a success only when at least one fragment was removed. Tab selection, state saving and
 * state restoring do nothing.
 */
package unnamed

import android.os.Bundle

class FragNavPopCallbacks(fragNavPopController: PopController) : TabHistoryController(fragNavPopController) {

    @Throws(UnsupportedOperationException::class)
    override fun popFragments(popDepth: Int, transactionOptions: TransactionOptions?): Boolean {
        return popController().tryPopFragments(popDepth, transactionOptions) > 0
    }

    override fun onTabSelected(newTabIndex: Int) {

    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {

    }
}
