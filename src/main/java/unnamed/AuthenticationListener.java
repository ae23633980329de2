package unnamed;

import com.lannedor.mbank.network.BaseModel.BaseRequest;

/** Hears that a request may go: the authentication to send with it is ready. */
public interface AuthenticationListener {
    void onAuthenticationComplete(int requestCode, BaseRequest.AuthenticationBean authenticationBean, long value);
}
