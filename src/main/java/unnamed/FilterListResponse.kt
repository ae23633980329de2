/*
 * Gson response model exposing the "param_values" list as read-only. The list is null when the
 * field is missing.
 */
package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FilterListResponse : BankResponse() {
	@SerializedName("param_values")
	@Expose
	private var _paramValues: List<String>? = null

	val paramValues: List<String>?
		get() = _paramValues
}
