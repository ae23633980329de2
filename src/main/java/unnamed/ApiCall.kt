/*
 * Wraps Retrofit calls in ApiCall, which passes every Call method to the wrapped call, and
 * registers the wrapping through a CallAdapter factory.
 */
package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/** A Retrofit call returned as the app's own type; Factory lets Retrofit build it. */
class ApiCall<T>(call: Call<T>) : Call<T> by call {

    class Factory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returning null lets Retrofit try its other adapters for return types that are not
            // ApiCall.
            if (getRawType(returnType) != ApiCall::class.java) return null
            val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any, ApiCall<Any>> {
                override fun responseType(): Type = responseType
                override fun adapt(call: Call<Any>): ApiCall<Any> = ApiCall(call)
            }
        }
    }
}
