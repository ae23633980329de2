/*
 * Retrofit interface that POSTs a CheckPasswordRequest body to the password strength endpoint and
 * returns the response wrapped in ApiCall.
 */
package unnamed

import com.lannedor.mbank.network.request.CheckPasswordRequest
import com.lannedor.mbank.network.response.CheckPasswordResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface PasswordStrengthService {

    @POST("user/evaluate-password-strength")
    fun checkPasswordStrength(@Body checkPasswordRequest: CheckPasswordRequest): ApiCall<CheckPasswordResponse>
}
