/*
 * Holds the app's feature switches as nullable Booleans in two kinds of instance. One is filled
 * from app resources and fixed values. The other is filled by Gson from the remote config, and any
 * flag the config leaves out stays null there. overrideWith copies each non-null field from the
 * second kind onto the first by reflection, so the merged object keeps a resource or fixed value
 * only where the config is silent. Getters return the stored Boolean itself.
 */
package unnamed;

import android.content.res.Resources;

import com.lannedor.mbank.parsian.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app's feature flags. Built from resources (and fixed defaults) alone; the remote config's
 * "featureFlags" object overrides each flag it sets (AppConfig.getFeatureFlags).
 */
public class FeatureFlags {

    /**
     * Every flag is a boxed Boolean so that null can mean "not set"; overrideWith depends on this,
     * because a primitive false would read as a non-null value and always be copied.
     */
    private Boolean legacyModeEnabled;
    private Boolean biometricEnabled;
    private Boolean advancedSearchEnabled;
    private Boolean showBalanceEnabled;
    private Boolean promoEnabled;
    private Boolean shetabChargeEnabled;
    private Boolean insuranceEnabled;
    private Boolean loginRequired;
    private Boolean autoLogoutEnabled;
    private Boolean loginV4Enabled;
    private Boolean sessionTimeoutEnabled;
    private Boolean primaryFeatureEnabled;
    private Boolean loanFeatureEnabled;
    private Boolean encryptionEnabled;
    private Boolean signatureFlowEnabled;
    private Boolean tutorialEnabled;
    private Boolean cashbackFeatureEnabled;
    private Boolean guestModeEnabled;
    private Boolean betaFeatureEnabled;
    private Boolean experimentalFeatureEnabled;
    private Boolean cashbackRegisterInBackground;
    private Boolean autoSyncEnabled;
    private Boolean enhancedModeEnabled;
    private Boolean phoneVerificationEnabled;
    private Boolean cardToIbanEnabled;
    private Boolean clipetEnabled;
    private Boolean paymentIntentEnabled;
    private Boolean reminderEnabled;
    private Boolean externalWebviewEnabled;
    private Boolean subscriptionEncryptionEnabled;
    private Boolean useInternalWebview;
    private Boolean certificatePinningEnabled;
    private Boolean insuranceInstallmentEnabled;
    private Boolean splashEnabled;
    private Boolean chatSupportEnabled;
    private Boolean electronicSafetyEnabled;
    private Boolean digitalSignatureEnabled;

    // For Gson: the config's own flags, null where it leaves one out.
    private FeatureFlags() {
    }

    /**
     * Gives every flag a non-null value. Flags read from R.bool can differ per build or resource
     * qualifier; the rest are fixed here. For example, promo, tutorial and splash start true, and
     * legacy mode starts false.
     */
    public FeatureFlags(Resources resources) {
        legacyModeEnabled = false;
        biometricEnabled = false;
        advancedSearchEnabled = false;
        showBalanceEnabled = false;
        promoEnabled = true;
        shetabChargeEnabled = resources.getBoolean(R.bool.is_shetab_charge_enabled);
        insuranceEnabled = resources.getBoolean(R.bool.insurance_enabled);
        loginRequired = false;
        autoLogoutEnabled = false;
        loginV4Enabled = resources.getBoolean(R.bool.isEnableLoginV4);
        sessionTimeoutEnabled = false;
        primaryFeatureEnabled = false;
        loanFeatureEnabled = false;
        encryptionEnabled = resources.getBoolean(R.bool.is_encryption_enabled);
        signatureFlowEnabled = false;
        tutorialEnabled = true;
        cashbackFeatureEnabled = resources.getBoolean(R.bool.cashback_enabled);
        guestModeEnabled = false;
        betaFeatureEnabled = false;
        experimentalFeatureEnabled = false;
        cashbackRegisterInBackground = resources.getBoolean(R.bool.register_cashback_in_background);
        autoSyncEnabled = false;
        enhancedModeEnabled = false;
        phoneVerificationEnabled = false;
        cardToIbanEnabled = resources.getBoolean(R.bool.enable_card_to_iban);
        clipetEnabled = resources.getBoolean(R.bool.clipet_enable);
        paymentIntentEnabled = false;
        reminderEnabled = false;
        externalWebviewEnabled = resources.getBoolean(R.bool.is_external_webview_enabled);
        subscriptionEncryptionEnabled = resources.getBoolean(R.bool.is_subscription_encryption_enabled);
        useInternalWebview = resources.getBoolean(R.bool.is_use_internal_webview);
        certificatePinningEnabled = resources.getBoolean(R.bool.certificate_pinning);
        insuranceInstallmentEnabled = resources.getBoolean(R.bool.insurance_installment_enabled);
        splashEnabled = true;
        chatSupportEnabled = resources.getBoolean(R.bool.chat_support_enabled);
        electronicSafetyEnabled = resources.getBoolean(R.bool.electronic_safteh_enabled);
        digitalSignatureEnabled = resources.getBoolean(R.bool.digital_signature_enabled);
    }

    // Takes every flag the other object sets (non-null).
    void overrideWith(FeatureFlags other) {
        // Walks the fields FeatureFlags itself declares, so a new flag field is merged with no
        // other change. No setAccessible call is needed, because the access comes from within
        // FeatureFlags, which may touch its own private fields.
        try {
            for (Field field : FeatureFlags.class.getDeclaredFields()) {
                // A static field counts as unset and is never overwritten; an instance field is
                // read from other, where a flag the config omitted is null.
                Object value = Modifier.isStatic(field.getModifiers()) ? null : field.get(other);
                // For example, if the config sets only biometricEnabled to true, that one field
                // becomes true here and every other flag keeps its resource or fixed value.
                if (value != null)
                    field.set(this, value);
            }
        } catch (IllegalAccessException e) {
            // The checked exception is rethrown unchecked, so callers need no try block; fields
            // copied before the failure stay copied.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the boxed value as stored; on an object built by the private constructor it can be
     * null, so unboxing it in a condition would throw.
     */
    public Boolean isLegacyModeEnabled() {
        return legacyModeEnabled;
    }

    public Boolean isBiometricEnabled() {
        return biometricEnabled;
    }

    public Boolean isAdvancedSearchEnabled() {
        return advancedSearchEnabled;
    }

    public Boolean isShowBalanceEnabled() {
        return showBalanceEnabled;
    }

    /**
     * promoEnabled starts true in the resource constructor, so it stays on unless the config sends
     * false.
     */
    public Boolean isPromoEnabled() {
        return promoEnabled;
    }

    public Boolean isShetabChargeEnabled() {
        return shetabChargeEnabled;
    }

    public Boolean isInsuranceEnabled() {
        return insuranceEnabled;
    }

    public Boolean isLoginRequired() {
        return loginRequired;
    }

    public Boolean isAutoLogoutEnabled() {
        return autoLogoutEnabled;
    }

    /**
     * Holds the isEnableLoginV4 resource value unless the config sets this flag.
     */
    public Boolean isLoginV4Enabled() {
        return loginV4Enabled;
    }

    public Boolean isSessionTimeoutEnabled() {
        return sessionTimeoutEnabled;
    }

    public Boolean isPrimaryFeatureEnabled() {
        return primaryFeatureEnabled;
    }

    public Boolean isLoanFeatureEnabled() {
        return loanFeatureEnabled;
    }

    public Boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    public Boolean isSignatureFlowEnabled() {
        return signatureFlowEnabled;
    }

    public Boolean isTutorialEnabled() {
        return tutorialEnabled;
    }

    public Boolean isCashbackFeatureEnabled() {
        return cashbackFeatureEnabled;
    }

    public Boolean isGuestModeEnabled() {
        return guestModeEnabled;
    }

    public Boolean isBetaFeatureEnabled() {
        return betaFeatureEnabled;
    }

    public Boolean isExperimentalFeatureEnabled() {
        return experimentalFeatureEnabled;
    }

    public Boolean isCashbackRegisterInBackground() {
        return cashbackRegisterInBackground;
    }

    public Boolean isAutoSyncEnabled() {
        return autoSyncEnabled;
    }

    public Boolean isEnhancedModeEnabled() {
        return enhancedModeEnabled;
    }

    public Boolean isPhoneVerificationEnabled() {
        return phoneVerificationEnabled;
    }

    public Boolean isCardToIbanEnabled() {
        return cardToIbanEnabled;
    }

    public Boolean isClipetEnabled() {
        return clipetEnabled;
    }

    public Boolean isPaymentIntentEnabled() {
        return paymentIntentEnabled;
    }

    public Boolean isReminderEnabled() {
        return reminderEnabled;
    }

    public Boolean isExternalWebviewEnabled() {
        return externalWebviewEnabled;
    }

    public Boolean isSubscriptionEncryptionEnabled() {
        return subscriptionEncryptionEnabled;
    }

    public Boolean isUseInternalWebview() {
        return useInternalWebview;
    }

    public Boolean isCertificatePinningEnabled() {
        return certificatePinningEnabled;
    }

    public Boolean isInsuranceInstallmentEnabled() {
        return insuranceInstallmentEnabled;
    }

    public Boolean isSplashEnabled() {
        return splashEnabled;
    }

    public Boolean isChatSupportEnabled() {
        return chatSupportEnabled;
    }

    public Boolean isElectronicSafetyEnabled() {
        return electronicSafetyEnabled;
    }

    /**
     * Like every getter here, it applies no fallback; after overrideWith it holds the config's
     * value if one was set, else the digital_signature_enabled resource.
     */
    public Boolean isDigitalSignatureEnabled() {
        return digitalSignatureEnabled;
    }
}
