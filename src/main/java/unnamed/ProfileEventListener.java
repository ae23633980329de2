package unnamed;

import com.lannedor.mbank.network.BaseModel.BaseRequest;

/** Outcome of SessionManager's authentication for the request code a screen asked with. */
public interface ProfileEventListener {

    void onCardInformationNotComplete(int requestCode, long timeInMillis);

    void onRegisterNotComplete(int requestCode, long timeInMillis);

    // credential: the user's name and the password just given
    void onAuthenticationComplete(int requestCode, BaseRequest.Builder credential, long timeInMillis);
}
