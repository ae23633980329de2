/*
 * Keeps Moshi adapters for Model and for Any, each built on its first access and reused after
 * that.
 */
package unnamed

import com.squareup.moshi.JsonAdapter

class JsonAdapterProvider(
	private val postOffice: PostOffice,
	private val moshi: MoshiWrapper
) {
	private val modelAdapterLazy = lazy {
		moshi.adapter(Model::class.java)
	}

	private val anyAdapterLazy = lazy {
		moshi.adapter(Any::class.java)
	}
	fun getAnyAdapter(): JsonAdapter<Any> {
		return anyAdapterLazy.value
	}
}
