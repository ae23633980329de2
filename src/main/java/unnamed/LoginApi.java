package unnamed;

import com.lannedor.mbank.network.request.LoginRequest;
import com.lannedor.mbank.network.response.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The bank's login: v4 also binds the login to the user's mobile number; v2 takes the credentials only. */
public interface LoginApi {

    @POST("v4/login")
    Call<LoginResponse> loginV4(@Body LoginRequest request);

    @POST("v2/login")
    Call<LoginResponse> loginV2(@Body LoginRequest request);
}
