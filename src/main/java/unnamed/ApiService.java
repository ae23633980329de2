/*
 * Retrofit declarations of the user account calls, each a POST whose request object is sent as the
 * body; the version call takes its fields as a plain string map.
 */
package unnamed;

import com.lannedor.mbank.network.request.ChangePasswordRequest;
import com.lannedor.mbank.network.request.ChangeUsernameRequest;
import com.lannedor.mbank.network.response.ChangePasswordResponse;
import com.lannedor.mbank.network.response.ChangeUsernameResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The bank API's user calls: username and passwords, and the app's current version. */
public interface ApiService {

    @POST("user/change-password")
    Call<ChangePasswordResponse> changePassword(@Body ChangePasswordRequest request);

    /**
     * Takes the same request and answer types as changePassword; only the path differs.
     */
    @POST("user/change-transfer-password")
    Call<ChangePasswordResponse> changeSecondTransferPassword(@Body ChangePasswordRequest request);

    @POST("user/change-username")
    Call<ChangeUsernameResponse> changeUsername(@Body ChangeUsernameRequest request);

    @POST("app/version")
    Call<VersionInfo> getVersion(@Body Map<String, String> request);
}
