/*
 * Returns the display name: a fixed resource string in twin mode, otherwise the name the resolver
 * gives for its current id, which may be null.
 */
package unnamed

import com.lannedor.mbank.MBankApplication
import com.lannedor.mbank.parsian.R

object DisplayNameProvider {
    @JvmStatic
    fun getDisplayName(isTwin: Boolean): String? {
        return if (isTwin) {
            MBankApplication.appContext.getString(R.string.twin_name)
        } else {
            BankInfoResolver.getInstance()
                .getName(BankInfoResolver.getInstance().getCurrentId())
        }
    }
}
