package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannedor.mbank.MBankApplication;

/** The user's app settings, kept in the "app_settings" shared preferences. */
public class AppSettings {

    static final String PREFS = "app_settings";
    static final String DEPOSIT_FEATURE = "deposit_feature_enabled";
    static final String AMOUNT_FILTER = "amount_filter_enabled";
    static final String PHONE_NUMBER = "phone_number";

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
}
