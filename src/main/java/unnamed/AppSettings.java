package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.enums.ConnectionStatus;
import com.lannedor.mbank.enums.RegisterStatus;
import com.lannedor.mbank.enums.UserStatus;
import com.lannedor.mbank.util.PasswordUtil;

/** The user's app settings, kept in the "app_settings" shared preferences. */
public class AppSettings {

    static final String PREFS = "app_settings";
    static final String DEPOSIT_FEATURE = "deposit_feature_enabled";
    static final String AMOUNT_FILTER = "amount_filter_enabled";
    static final String PHONE_NUMBER = "phone_number";
    static final String REGISTER_STATUS = "register_status";
    static final String USER_STATUS = "user_status";
    static final String USER_ID = "user_id";
    static final String CONNECTION_STATUS = "connection_status";
    static final String AUTO_REFRESH = "auto_refresh_enabled";
    static final String NICKNAME = "nickname";
    static final String NATIONAL_CODE = "national_code";

    private static AppSettings instance;

    public static synchronized AppSettings getInstance() {
        if (instance == null)
            instance = new AppSettings();
        return instance;
    }

    private SharedPreferences prefs() {
        return MBankApplication.application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Deposit-based transfers (deposit, IBAN, institutional); on unless turned off. */
    public boolean isDepositFeatureEnabled() {
        return prefs().getBoolean(DEPOSIT_FEATURE, true);
    }

    /** Whether a numeric history search also filters on the amount; off unless turned on. */
    public boolean isAmountFilterEnabled() {
        return prefs().getBoolean(AMOUNT_FILTER, false);
    }

    /** The user's own (registered) phone number. */
    public String getOwnNumber() {
        return prefs().getString(PHONE_NUMBER, null);
    }

    /** Where registration stands; a fresh install needs the phone number first. */
    public RegisterStatus getRegisterStatus() {
        return RegisterStatus.valueOf(prefs().getString(REGISTER_STATUS, RegisterStatus.NEED_PHONE.name()));
    }

    public void setRegisterStatus(RegisterStatus status) {
        prefs().edit().putString(REGISTER_STATUS, status.name()).apply();
    }

    public boolean isRegistered() {
        return getRegisterStatus() == RegisterStatus.COMPLETE;
    }

    /** A customer unless the user chose to look around as a guest. */
    public UserStatus getUserStatus() {
        return UserStatus.valueOf(prefs().getString(USER_STATUS, UserStatus.Customer.name()));
    }

    public String getUserId() {
        return prefs().getString(USER_ID, null);
    }

    public void setUserId(String userId) {
        prefs().edit().putString(USER_ID, userId).apply();
    }

    public void setPoppingBackStack(boolean poppingBackStack) {
    }

    /** Requests go by SMS once the user chose SMS for an offline request; otherwise over the internet. */
    public void setConnectionStatus(ConnectionStatus status) {
        prefs().edit().putString(CONNECTION_STATUS, status.name()).apply();
    }

    public boolean isSmsConnection() {
        return ConnectionStatus.SMS.name().equals(prefs().getString(CONNECTION_STATUS, ConnectionStatus.INTERNET.name()));
    }

    /** Whether the balance screen refreshes by itself when shown; off unless turned on. */
    public boolean isAutoRefreshEnabled() {
        return prefs().getBoolean(AUTO_REFRESH, false);
    }

    /** The bank password the app signs in with (the app lock's is PasswordUtil's). */
    public String getPassword() {
        return ConfigHelper.getClientPassword();
    }

    public void setPassword(String password) {
        ConfigHelper.setClientPassword(password);
    }

    /** The bank username the app signs in with. */
    public String getUsername() {
        return ConfigHelper.getClientUsername();
    }

    public String getMobileNumber() {
        return getOwnNumber();
    }

    public void setMobileNumber(String mobileNumber) {
        prefs().edit().putString(PHONE_NUMBER, mobileNumber).apply();
    }

    public String getNationalCode() {
        return prefs().getString(NATIONAL_CODE, null);
    }

    /** The name the user chose to be called by; empty until set. */
    public String getNickname() {
        return prefs().getString(NICKNAME, "");
    }

    public void setNickname(String nickname) {
        prefs().edit().putString(NICKNAME, nickname).apply();
    }

    // The profile's settings.

    public boolean isFingerprintEnabled() {
        return prefs().getBoolean(FINGERPRINT, false);
    }

    public void setFingerprintEnabled(boolean enabled) {
        prefs().edit().putBoolean(FINGERPRINT, enabled).apply();
    }

    /** Whether the app password (the one the profile's set-password dialog saves) is stored. */
    public boolean isTransferPasswordSet() {
        return PasswordUtil.getInstance().readPassword() != null;
    }

    public boolean isPasswordChangeRequired() {
        return prefs().getBoolean(PASSWORD_CHANGE_REQUIRED, false);
    }

    public void setPasswordChangeRequired(boolean required) {
        prefs().edit().putBoolean(PASSWORD_CHANGE_REQUIRED, required).apply();
    }

    /** Forgets every app setting (logout). */
    public void clear() {
        prefs().edit().clear().apply();
    }

    static final String FINGERPRINT = "fingerprint_enabled";
    static final String PASSWORD_CHANGE_REQUIRED = "password_change_required";
}
