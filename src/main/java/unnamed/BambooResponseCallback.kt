/*
 * Turns call results into typed outcomes. A response's status code selects success, failure or an
 * unknown-message notice. Thrown errors are sorted into HTTP, timeout, network, I/O or
 * plain-message cases and passed to an error listener.
 */
package unnamed

import android.content.Context
import com.lannedor.mbank.network.bamboo.base.BambooStatus
import com.lannedor.mbank.parsian.R
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import retrofit2.HttpException

abstract class BambooResponseCallback<T>(val context: Context, iBambooErrorResponse: IBambooErrorResponse) : BaseCallback<T>() {
    /**
     * Held weakly, so this callback does not keep the listener alive; once the listener is
     * collected, errors and unknown statuses are dropped.
     */
    val errorListenerRef = WeakReference(iBambooErrorResponse)

    abstract fun onSuccessResult(result: T)
    abstract fun onFailure(result: T)

    override fun onSuccess(result: T) {
        // Results that are not a BambooResponse call neither handler.
        if (result is BambooResponse) {
            val statusCode = result.getStatusCode()
            if (statusCode == BambooStatus.SUCCESS.code) {
                onSuccessResult(result)
            } else if (statusCode == BambooStatus.FAIL.code || statusCode == BambooStatus.ERROR.code) {
                onFailure(result)
            } else errorListenerRef.get()?.onMessage(context.getString(R.string.unknown_message))
        }
    }

    override fun onError(e: Throwable) {
        val errorListener = errorListenerRef.get()
        if (e is HttpException) {
            val body = e.response()?.errorBody()
            errorListener?.onBambooError(BambooErrorParser.getInstance().parse(BambooErrorResolver.resolve(context), body , context))
        } else if (e is SocketTimeoutException) {
            errorListener?.onTimeout()
        } else if (e is SocketException) {
            errorListener?.onNetworkError()
        } else if (e is UnknownHostException) {
            errorListener?.onNetworkError()
        } else if (e is SSLException) {
            errorListener?.onNetworkError()
        } else if (e is IOException) {
            errorListener?.onIoError()
        } else {
            errorListener?.onMessage(e.message ?: context.getString(R.string.unknown_message))
        }
    }
}
