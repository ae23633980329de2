/*
 * Callbacks a profile dialog fires once the user confirms; credential changes carry the current
 * authentication plus the old and new values.
 */
package unnamed;

import com.lannedor.mbank.network.BaseModel.BaseRequest;

/** Hears what the profile's dialogs confirmed. */
public interface ProfileActionListener {

    void onSecondPasswordChange(BaseRequest.AuthenticationBean authentication, String oldPassword, String newPassword);

    void onLogout();

    void onPasswordChange(BaseRequest.AuthenticationBean authentication, String oldPassword, String newPassword);

    void onUsernameChange(BaseRequest.AuthenticationBean authentication, String oldUsername, String newUsername, String password);
}
