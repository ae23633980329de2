/*
 * Gives the rest of the app one static place to read its settings. Server addresses, URLs, limits
 * and feature flags come from the AppConfig object stored under MBANK_CONFIG, while local state
 * such as tokens, timestamps, counters and cached objects comes from individual PreferenceStore
 * keys. Most config getters call getConfigOrNull afresh on every call, so a newly saved AppConfig
 * takes effect on the next read with no cache to reset. When no config is stored, or one of its
 * fields is null, most getters fall back to an Android resource, a literal, a Defaults value or a
 * path appended to getMicroServicesIp. The local-state methods mostly come in get/set pairs that
 * must keep using the identical key string.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.common.tokenManager.AudienceType;
import com.lannedor.mbank.core.pojo.dailyRecommends.DailyRecommendation;
import com.lannedor.mbank.core.pojo.dailyRecommends.DailyRecommends;
import com.lannedor.mbank.enums.RegisterStatus;
import com.lannedor.mbank.network.request.CreditResponse;
import com.lannedor.mbank.network.response.LoanDetailResponse;
import com.lannedor.mbank.notification.PushActiveDeviceMode;
import com.lannedor.mbank.notification.PushDecision;
import com.lannedor.mbank.parsian.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Every member is static except getFallbackServerDomain and getFallbackHost, which are instance
 * methods and so need a ConfigHelper object to call.
 */
public class ConfigHelper {

    /**
     * Preference key of the stored AppConfig; every config-backed getter below reads through it,
     * so renaming it makes all of them see no config and use their fallbacks.
     */
    private static final String MBANK_CONFIG = "MBank_Config";

    /**
     * Returns null when nothing is stored under MBANK_CONFIG, and that null is the case each
     * fallback branch in this class tests first.
     */
    @Nullable
    public static AppConfig getConfigOrNull() {
        return PreferenceStore.getObject(AppConfig.class, MBANK_CONFIG, null);
    }

    /**
     * Returns exactly what getConfigOrNull returns, including null when no config has been saved,
     * so callers still need a null check.
     */
    @Nullable
    public static AppConfig getConfig() {
        return getConfigOrNull();
    }

    // A shake clears the app state: every stored setting, token and cached object; registration starts again.
    public static void onShake() {
        PreferenceStore.clearPreferences(MBankApplication.instance);
        AppSettings.getInstance().setRegisterStatus(RegisterStatus.NEED_PHONE);
    }

    /**
     * With no stored config a fresh FeatureFlags is built from the given resources, so flag
     * lookups through this method have an object to call even before any config arrives.
     */
    public static FeatureFlags getFeatureFlags(Resources resources) {
        AppConfig config = getConfigOrNull();
        return config != null ? config.getFeatureFlags(resources) : new FeatureFlags(resources);
    }

    /**
     * The config value wins only when a config exists and its field is non-null; otherwise the
     * string resource is read through MBankApplication.instance, so the application object must
     * already be set when this runs.
     */
    public static String getSubscriptionServerIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getSubscriptionServerIp() != null ? config.getSubscriptionServerIp() : MBankApplication.instance.getString(R.string.subscription_server_ip);
    }

    public static String getSubscriptionWebServerIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getSubscriptionWebServerIp() != null ? config.getSubscriptionWebServerIp() : MBankApplication.instance.getString(R.string.subscription_web_server_ip);
    }

    /**
     * The stored Integer is unboxed to the int return type; with no config or a null field the
     * integer resource supplies the page size instead.
     */
    public static int getCacheGroupOwnerPageSize() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getCacheGroupOwnerPageSize() != null ? config.getCacheGroupOwnerPageSize() : MBankApplication.instance.getResources().getInteger(R.integer.cache_group_owner_page_size);
    }

    /**
     * Base address that several URL getters below reuse as their fallback prefix, so changing it
     * also changes every URL derived from it.
     */
    public static String getMicroServicesIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getMicroServicesIp() != null ? config.getMicroServicesIp() : MBankApplication.instance.getString(R.string.micro_services_ip);
    }

    /**
     * The fallback appends "loan-request/" directly to the micro-services address with no
     * separator, so a base B gives "Bloan-request/"; the base needs its own trailing slash for a
     * separate path segment.
     */
    public static String getLoanRequestUrlValue() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getLoanRequestServiceUrl() != null ? config.getLoanRequestServiceUrl() : getMicroServicesIp() + "loan-request/";
    }

    public static String getAutoBillWageUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getAutoBillWage() != null ? config.getAutoBillWage() : MBankApplication.instance.getString(R.string.auto_bill_wage);
    }

    public static String getBillInquiryServerUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getBillInquiryServerUrl() != null ? config.getBillInquiryServerUrl() : MBankApplication.instance.getString(R.string.billInquiry_server_url);
    }

    public static String getHesabetImagesUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getHesabetImagesUrl() != null ? config.getHesabetImagesUrl() : MBankApplication.instance.getString(R.string.hesabet_images_url);
    }

    public static String getTopUpAsr24Url() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getTopUpAsr24Url() != null ? config.getTopUpAsr24Url() : MBankApplication.instance.getString(R.string.topuop_asr24_server_url);
    }

    public static String getHamyaranUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getHamyaranUrl() != null ? config.getHamyaranUrl() : MBankApplication.instance.getString(R.string.hamyaran_url);
    }

    public static String getBanketWebSiteUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getBanketWebSiteUrl() != null ? config.getBanketWebSiteUrl() : MBankApplication.instance.getString(R.string.banket_web_site_url);
    }

    public static String getTaxPayersRegistrationUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getTaxPayersRegistrationUrl() != null ? config.getTaxPayersRegistrationUrl() : MBankApplication.instance.getString(R.string.tax_payers_registration_url);
    }

    public static String getGiftSupportTelNumber() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getGiftSupportTelNumber() != null ? config.getGiftSupportTelNumber() : MBankApplication.instance.getString(R.string.gift_support_tel_number);
    }

    public static String getGiftCardUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getGiftCardUrl() != null ? config.getGiftCardUrl() : MBankApplication.instance.getString(R.string.gift_card_url);
    }

    public static String getProductRecommendIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getProductRecommendIp() != null ? config.getProductRecommendIp() : MBankApplication.instance.getString(R.string.product_recommend_server_ip);
    }

    public static String getConsumptionComparisonUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getConsumptionComparisonUrl() != null ? config.getConsumptionComparisonUrl() : MBankApplication.instance.getString(R.string.sabzpardaz_consumption_comparison_url);
    }

    public static String getCalculateAverageIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getCalculateAverageIp() != null ? config.getCalculateAverageIp() : MBankApplication.instance.getString(R.string.calculate_average_ip);
    }

    public static String getSabzpardazServerUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getSabzpardazServerUrl() != null ? config.getSabzpardazServerUrl() : MBankApplication.instance.getString(R.string.sabzpardaz_server_url);
    }

    public static String getPortalPostalCodeUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getPortalPostalCodeUrl() != null ? config.getPortalPostalCodeUrl() : MBankApplication.instance.getString(R.string.portal_postal_code_url);
    }

    /**
     * Returns a boxed Integer taken from the config when set, otherwise the integer resource read
     * through the application's Resources.
     */
    public static Integer getSatnaMinAmount() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getSatnaMinAmount() != null ? config.getSatnaMinAmount() : MBankApplication.instance.getResources().getInteger(R.integer.satna_min_amount);
    }

    public static Integer getPayaMaxAmount() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getPayaMaxAmount() != null ? config.getPayaMaxAmount() : MBankApplication.instance.getResources().getInteger(R.integer.paya_max_amount);
    }

    /**
     * Unlike its neighbours, this uses the config's field whenever a config exists, without
     * checking that field for null; the integer resource is used only when no config is stored at
     * all.
     */
    public static Integer getCardToIbanInquiryFeeAmount() {
        AppConfig config = getConfigOrNull();
        return config != null ? config.getCardToIbanInquiryFeeAmount().intValue() : MBankApplication.instance.getResources().getInteger(R.integer.card_to_iban_inquiry_fee_amount);
    }

    /**
     * The fallback is the static Defaults.loanRequestUrl rather than a resource, so changing the
     * default means editing Defaults, not the resource files.
     */
    public static String getLoanRequestUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getLoanRequestUrl() != null ? config.getLoanRequestUrl() : Defaults.loanRequestUrl;
    }

    public static String getUserCardManagementIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getUserCardManagementIp() != null ? config.getUserCardManagementIp() : MBankApplication.instance.getString(R.string.user_card_management_server_ip);
    }

    /**
     * Same derivation as the loan-request URL: a base B becomes "Bcredit/" when the config has no
     * credit URL.
     */
    public static String getCreditUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getCreditUrl() != null ? config.getCreditUrl() : getMicroServicesIp() + "credit/";
    }

    /**
     * Falls back to the micro-services base followed by "pichak-yaghout/".
     */
    public static String getYaghoutUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getYaghoutUrl() != null ? config.getYaghoutUrl() : getMicroServicesIp() + "pichak-yaghout/";
    }

    /**
     * Falls back to the micro-services base followed by "stock-pledge/".
     */
    public static String getStockPledgeUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getStockPledgeUrl() != null ? config.getStockPledgeUrl() : getMicroServicesIp() + "stock-pledge/";
    }

    /**
     * Falls back to the micro-services base followed by "score-transfer/".
     */
    public static String getScoreTransferUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getScoreTransferUrl() != null ? config.getScoreTransferUrl() : getMicroServicesIp() + "score-transfer/";
    }

    public static String getSejamUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getSejamUrl() != null ? config.getSejamUrl() : MBankApplication.instance.getString(R.string.sejam_url);
    }

    @NonNull
    public static String getUserPassUrl() {
        AppConfig config = getConfigOrNull();
        // The lookup is split in two steps so that both a missing config and a missing field leave
        // url null, and one null test then picks the resource; this keeps the @NonNull promise as
        // long as the resource exists.
        String url = config != null ? config.getUserPassUrl() : null;
        return url == null ? MBankApplication.instance.getString(R.string.get_mobile_bank_user_pass_url) : url;
    }

    public static String getOnlineDepositUrl() {
        AppConfig config = getConfigOrNull();
        // Falls back to the micro-services base followed by "online-deposit/".
        return config != null && config.getOnlineDepositUrl() != null ? config.getOnlineDepositUrl() : getMicroServicesIp() + "online-deposit/";
    }

    public static String getPayboomUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getPayboomUrl() != null ? config.getPayboomUrl() : MBankApplication.instance.getString(R.string.payboom_url);
    }

    public static String getDigitalSignatureUrl() {
        AppConfig config = getConfigOrNull();
        // Falls back to the micro-services base followed by "mb-digital-signature/".
        return config != null && config.getDigitalSignatureUrl() != null ? config.getDigitalSignatureUrl() : getMicroServicesIp() + "mb-digital-signature/";
    }

    public static String getWebOpenDepositUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getWebOpenDepositUrl() != null ? config.getWebOpenDepositUrl() : MBankApplication.instance.getString(R.string.web_open_deposit_url);
    }

    public static String getCloudServerIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getCloudServerIp() != null ? config.getCloudServerIp() : MBankApplication.instance.getString(R.string.cloud_server_ip);
    }

    public static String getClipetUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getClipetUrl() != null ? config.getClipetUrl() : MBankApplication.instance.getString(R.string.clipet_url);
    }

    @Nullable
    public static String getChatSupportUrl() {
        AppConfig config = getConfigOrNull();
        // Falls back to the chat-support string resource when the config or its field is missing.
        return config != null && config.getChatSupportUrl() != null ? config.getChatSupportUrl() : MBankApplication.instance.getString(R.string.chat_support_url);
    }

    public static String getOpenDepositUploadIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getOpenDepositUploadIp() != null ? config.getOpenDepositUploadIp() : MBankApplication.instance.getString(R.string.open_deposit_upload_download_server_ip);
    }

    public static String getPanelMediaServerIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getPanelMediaServerIp() != null ? config.getPanelMediaServerIp() : MBankApplication.instance.getString(R.string.panel_media_server_ip);
    }


    public static String getMediaServerIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getMediaServerIp() != null ? config.getMediaServerIp() : MBankApplication.instance.getString(R.string.media_server_ip);
    }

    public static String getUploadDownloadServerIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getUploadDownloadServerIp() != null ? config.getUploadDownloadServerIp() : MBankApplication.instance.getString(R.string.upload_download_server_ip);
    }

    public static String getTransactionServerIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getTransactionServerIp() != null ? config.getTransactionServerIp() : MBankApplication.instance.getString(R.string.transaction_server_ip);
    }

    public static String getWalletServerIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getWalletServerIp() != null ? config.getWalletServerIp() : MBankApplication.instance.getString(R.string.wallet_server_ip);
    }

    public static String getMainServerIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getMainServerIp() != null ? config.getMainServerIp() : MBankApplication.instance.getString(R.string.main_server_ip);
    }

    /**
     * Falls back through getMainServerIp, which itself may fall back to the main-server resource,
     * so with no config both methods return the same address.
     */
    public static String getAlternateServerIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getAlternateServerIp() != null ? config.getAlternateServerIp() : getMainServerIp();
    }

    public static String getChargeServerIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getChargeServerIp() != null ? config.getChargeServerIp() : MBankApplication.instance.getString(R.string.charge_server_ip);
    }

    public static String getChargePayServerIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getChargePayServerIp() != null ? config.getChargePayServerIp() : MBankApplication.instance.getString(R.string.charge_pay_server_ip);
    }

    public static String getNajiServiceIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getNajiServiceIp() != null ? config.getNajiServiceIp() : MBankApplication.instance.getString(R.string.naji_service_ip);
    }

    /**
     * The fee is handled as a String both from config and from the resource, so any arithmetic
     * needs the caller to parse it.
     */
    public static String getNajiFeeAmount() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getNajiFeeAmount() != null ? config.getNajiFeeAmount() : MBankApplication.instance.getString(R.string.naji_fee_amount);
    }

    public static String getAchLink() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getAchLink() != null ? config.getAchLink() : MBankApplication.instance.getString(R.string.ach_link);
    }

    public static String getDigitalWalletImageId() {
        // Read from a plain, not secure, preference; null until setDigitalWalletImageId has stored
        // a value.
        return PreferenceStore.getString("DW_ImageId", null);
    }

    public static void setDigitalWalletImageId(String id) {
        PreferenceStore.putString("DW_ImageId", id);
    }

    public static String getClubServerIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getClubServerIp() != null ? config.getClubServerIp() : MBankApplication.instance.getString(R.string.club_server_ip);
    }

    public static String getRabbitMqUrl() {
        AppConfig config = getConfigOrNull();
        // Falls back to the micro-services base followed by "rabbitmq/".
        return config != null && config.getRabbitMqUrl() != null ? config.getRabbitMqUrl() : getMicroServicesIp() + "rabbitmq/";
    }

    public static String getCardReissueUrl() {
        AppConfig config = getConfigOrNull();
        // Falls back to the micro-services base followed by "card-reissue/".
        return config != null && config.getCardReissueUrl() != null ? config.getCardReissueUrl() : getMicroServicesIp() + "card-reissue/";
    }

    public static String getSubscriptionPwaUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getSubscriptionPwaUrl() != null ? config.getSubscriptionPwaUrl() : MBankApplication.instance.getString(R.string.subscription_pwa_url);
    }

    public static String getSimTypeIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getSimTypeIp() != null ? config.getSimTypeIp() : MBankApplication.instance.getString(R.string.sim_type_ip);
    }

    public static String getBambooServerIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getBambooServerIp() != null ? config.getBambooServerIp() : MBankApplication.instance.getString(R.string.bamboo_server_ip);
    }

    public static String getBoomServerIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getBoomServerIp() != null ? config.getBoomServerIp() : MBankApplication.instance.getString(R.string.boom_server_ip);
    }


    //Feature flags from AppConfig
    public static Boolean isLegacyModeEnabled() {
        AppConfig config = getConfigOrNull();
        // Returns a boxed Boolean: false when there is no config or the flag is null, otherwise
        // the flag; getFeatureFlags is called a second time to read the value once the null test
        // passes.
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isLegacyModeEnabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isLegacyModeEnabled() : false;
    }

    public static boolean isBiometricEnabled() {
        AppConfig config = getConfigOrNull();
        // This flag is not null-checked: whenever a config exists its value is unboxed directly,
        // and false is returned only when no config is stored.
        return config != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isBiometricEnabled() : false;
    }

    public static boolean isAdvancedSearchEnabled() {
        AppConfig config = getConfigOrNull();
        return config != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isAdvancedSearchEnabled() : false;
    }

    public static boolean isShowBalanceEnabled() {
        AppConfig config = getConfigOrNull();
        return config != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isShowBalanceEnabled() : false;
    }

    public static boolean isPromoEnabled() {
        AppConfig config = getConfigOrNull();
        // Defaults to true, not false, when the config or the flag is missing, so promotions stay
        // on until a config turns them off.
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isPromoEnabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isPromoEnabled() : true;
    }

    public static Boolean isShetabChargeEnabled() {
        AppConfig config = getConfigOrNull();
        // When the config or the flag is missing, the boolean resource decides, so each build can
        // ship its own default.
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isShetabChargeEnabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isShetabChargeEnabled() : MBankApplication.instance.getResources().getBoolean(R.bool.is_shetab_charge_enabled);
    }

    public static boolean isInsuranceEnabled() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isInsuranceEnabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isInsuranceEnabled() : MBankApplication.instance.getResources().getBoolean(R.bool.insurance_enabled);
    }

    public static Boolean isLoginRequired() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isLoginRequired() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isLoginRequired() : false;
    }

    public static Boolean isAutoLogoutEnabled() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isAutoLogoutEnabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isAutoLogoutEnabled() : false;
    }

    public static boolean isLoginV4Enabled() {
        AppConfig config = getConfigOrNull();
        // Uses the isEnableLoginV4 boolean resource as the default when the config does not set
        // the flag.
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isLoginV4Enabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isLoginV4Enabled() : MBankApplication.instance.getResources().getBoolean(R.bool.isEnableLoginV4);
    }

    public static boolean isSessionTimeoutEnabled() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isSessionTimeoutEnabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isSessionTimeoutEnabled() : false;
    }

    public static Boolean isPrimaryFeatureEnabled() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isPrimaryFeatureEnabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isPrimaryFeatureEnabled() : false;
    }

    public static boolean isLoanFeatureEnabled() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isLoanFeatureEnabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isLoanFeatureEnabled() : false;
    }

    public static boolean isEncryptionEnabled() {
        AppConfig config = getConfigOrNull();
        // Encryption falls back to the is_encryption_enabled resource, so the shipped value
        // decides until a config sets the flag.
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isEncryptionEnabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isEncryptionEnabled() : MBankApplication.instance.getResources().getBoolean(R.bool.is_encryption_enabled);
    }

    public static boolean isSignatureFlowEnabled() {
        AppConfig config = getConfigOrNull();
        // Not null-checked: a stored config's flag is unboxed directly, and false applies only
        // with no config.
        return config != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isSignatureFlowEnabled() : false;
    }

    public static boolean isTutorialEnabled() {
        AppConfig config = getConfigOrNull();
        // Not null-checked, and defaults to true when no config is stored, so the tutorial shows
        // on a fresh install.
        return config != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isTutorialEnabled() : true;
    }

    public static boolean isCashbackFeatureEnabled() {
        AppConfig config = getConfigOrNull();
        // Falls back to the cashback_enabled resource when the config or flag is missing.
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isCashbackFeatureEnabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isCashbackFeatureEnabled() : MBankApplication.instance.getResources().getBoolean(R.bool.cashback_enabled);
    }

    public static boolean isGuestModeEnabled() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isGuestModeEnabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isGuestModeEnabled() : false;
    }

    public static boolean isBetaFeatureEnabled() {
        AppConfig config = getConfigOrNull();
        // Written as an if block but has the same rule as the ternary getters: the flag counts
        // only when a config exists and the flag is non-null, otherwise false.
        if (config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isBetaFeatureEnabled() != null) {
            return config.getFeatureFlags(MBankApplication.instance.getResources()).isBetaFeatureEnabled();
        }
        return false;
    }

    public static boolean isExperimentalFeatureEnabled() {
        AppConfig config = getConfigOrNull();
        if (config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isExperimentalFeatureEnabled() != null) {
            return config.getFeatureFlags(MBankApplication.instance.getResources()).isExperimentalFeatureEnabled();
        }
        return false;
    }

    public static boolean isCashbackRegisterInBackground() {
        AppConfig config = getConfigOrNull();
        // Falls back to the register_cashback_in_background resource when the flag is unset.
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isCashbackRegisterInBackground() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isCashbackRegisterInBackground() : MBankApplication.instance.getResources().getBoolean(R.bool.register_cashback_in_background);
    }

    public static boolean isAutoSyncEnabled() {
        AppConfig config = getConfigOrNull();
        // Not null-checked: the flag is unboxed whenever a config exists.
        return config != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isAutoSyncEnabled() : false;
    }

    public static boolean isEnhancedModeEnabled() {
        AppConfig config = getConfigOrNull();
        return config != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isEnhancedModeEnabled() : false;
    }

    public static boolean isPhoneVerificationEnabled() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isPhoneVerificationEnabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isPhoneVerificationEnabled() : false;
    }

    public static boolean isCardToIbanEnabled() {
        AppConfig config = getConfigOrNull();
        if (config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isCardToIbanEnabled() != null) {
            // A set flag in the config overrides the enable_card_to_iban resource; the resource
            // decides only when config or flag is missing.
            return config.getFeatureFlags(MBankApplication.instance.getResources()).isCardToIbanEnabled();
        }
        return MBankApplication.instance.getResources().getBoolean(R.bool.enable_card_to_iban);
    }

    public static boolean isClipetEnabled() {
        AppConfig config = getConfigOrNull();
        if (config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isClipetEnabled() != null) {
            // The clipet_enable resource decides unless the config sets the flag.
            return config.getFeatureFlags(MBankApplication.instance.getResources()).isClipetEnabled();
        }
        return MBankApplication.instance.getResources().getBoolean(R.bool.clipet_enable);
    }

    public static boolean isPaymentIntentEnabled() {
        AppConfig config = getConfigOrNull();
        // Not null-checked: false only when no config exists.
        return config != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isPaymentIntentEnabled() : false;
    }

    public static boolean isReminderEnabled() {
        AppConfig config = getConfigOrNull();
        return config != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isReminderEnabled() : false;
    }

    public static boolean isExternalWebviewEnabled() {
        AppConfig config = getConfigOrNull();
        // Falls back to the is_external_webview_enabled resource when the config or flag is
        // missing.
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isExternalWebviewEnabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isExternalWebviewEnabled() : MBankApplication.instance.getResources().getBoolean(R.bool.is_external_webview_enabled);
    }

    public static boolean isSubscriptionEncryptionEnabled() {
        AppConfig config = getConfigOrNull();
        // Falls back to the is_subscription_encryption_enabled resource when the flag is unset.
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isSubscriptionEncryptionEnabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isSubscriptionEncryptionEnabled() : MBankApplication.instance.getResources().getBoolean(R.bool.is_subscription_encryption_enabled);
    }

    public static boolean isUseInternalWebview() {
        AppConfig config = getConfigOrNull();
        // The is_use_internal_webview resource decides unless the config carries a non-null flag.
        if (config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isUseInternalWebview() != null) {
            return config.getFeatureFlags(MBankApplication.instance.getResources()).isUseInternalWebview();
        }
        return MBankApplication.instance.getResources().getBoolean(R.bool.is_use_internal_webview);
    }

    public static boolean isCertificatePinningEnabled() {
        AppConfig config = getConfigOrNull();

        // The certificate_pinning resource is the default; a non-null flag from the stored config
        // replaces it in either direction.
        if (config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isCertificatePinningEnabled() != null) {
            return config.getFeatureFlags(MBankApplication.instance.getResources()).isCertificatePinningEnabled();
        }
        return MBankApplication.instance.getResources().getBoolean(R.bool.certificate_pinning);
    }

    public static boolean isInsuranceInstallmentEnabled() {
        AppConfig config = getConfigOrNull();
        // The insurance_installment_enabled resource decides unless the config sets the flag.
        if (config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isInsuranceInstallmentEnabled() != null) {
            return config.getFeatureFlags(MBankApplication.instance.getResources()).isInsuranceInstallmentEnabled();
        }
        return MBankApplication.instance.getResources().getBoolean(R.bool.insurance_installment_enabled);
    }

    public static String getSentNotifUserIdentifier() {
        // Plain string preference; null until setSentNotifUserIdentifier has stored one.
        return PreferenceStore.getString("SENT_NOTIF_USER_IDENTIFIER", null);
    }

    public static void setSentNotifUserIdentifier(String userIdentifier) {
        PreferenceStore.putString("SENT_NOTIF_USER_IDENTIFIER", userIdentifier);
    }

    public static boolean isMigrationVisible() {
        // Defaults to true, so the migration prompt counts as visible until
        // setMigrationVisible(false) is called.
        return PreferenceStore.getBoolean("MigrationVisibility",  true);
    }

    public static void setMigrationVisible(boolean isVisible) {
        PreferenceStore.putBoolean("MigrationVisibility", isVisible);
    }

    public static int getThemeMode() {
        // Returns -1 when no theme mode has been stored, so callers can tell "never chosen" apart
        // from any stored value.
        return PreferenceStore.getInt("ThemeMode",  -1);
    }

    public static void setThemeMode(int themeMode) {
        PreferenceStore.putInt("ThemeMode", themeMode);
    }

    public static boolean isCardCheckRequired() {
        // False until setCardCheckRequired(true) stores the flag under the same key.
        return PreferenceStore.getBoolean("K_C_R", false);
    }

    public static void setCardCheckRequired(boolean required) {
        PreferenceStore.putBoolean("K_C_R", required);
    }

    public static void setPendingRedirectUrl(@Nullable String pendingRedirectUrl) {
        // Accepts null, which is passed straight to PreferenceStore.putString for this key.
        PreferenceStore.putString("P_U", pendingRedirectUrl);
    }

    @Nullable
    public static String getPendingRedirectUrl() {
        return PreferenceStore.getString("P_U", null);
    }

    public static boolean isSplashEnabled() {
        AppConfig config = getConfigOrNull();
        // Defaults to true when the config or the flag is missing, so the splash shows by default.
        return config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isSplashEnabled() != null ? config.getFeatureFlags(MBankApplication.instance.getResources()).isSplashEnabled() : true;
    }

    public static boolean getSplashSeen() {
        // False until setSplashSeen(true) stores the flag.
        return PreferenceStore.getBoolean("I_S_L_L", false);
    }

    public static void setSplashSeen(boolean seen) {
        PreferenceStore.putBoolean("I_S_L_L", seen);
    }

    @Nullable
    public static String getInvitationLink() {
        // Null until setInvitationLink stores a value under the same key.
        return PreferenceStore.getString("InvitationLink", null);
    }

    public static void setInvitationLink(@Nullable String invitationLink) {
        PreferenceStore.putString("InvitationLink", invitationLink);
    }

    // Returns the earlier of the stored start time and the given time.
    public static Long getTabHistoryStartTime(Long clickTime) {
        // Nothing stored yields clickTime itself; with a stored 100 and clickTime 150 the result
        // is 100, and with clickTime 80 it is 80. The method never writes the key, so it only
        // reads.
        long time = PreferenceStore.getLong("TabHistoryStartTime", clickTime);
        return time >= clickTime ? clickTime : time;
    }

    public static List<Integer> getTransferAmountOptions() {
        AppConfig config = getConfigOrNull();
        // The fallback comes from Arrays.asList, a fixed-size list, so adding or removing items on
        // it throws UnsupportedOperationException.
        return config != null && config.getTransferAmountOptions() != null ?
                config.getTransferAmountOptions() :
                Arrays.asList(1000000, 2000000, 5000000, 10000000, 20000000, 50000000);
    }

    public static int getMaxListSize() {
        AppConfig config = getConfigOrNull();
        // Fifty items is the default when the config or its field is missing.
        return config != null && config.getMaxListSize() != null ? config.getMaxListSize() : 50;
    }

    public static int getMaxInvoiceReportRange() {
        AppConfig config = getConfigOrNull();
        // This and getInvoiceReportRangeLimit share the max_invoice_report_range resource as
        // fallback, so with no config both return the same number.
        return config != null && config.getMaxInvoiceReportRange() != null ?
                config.getMaxInvoiceReportRange() :
                MBankApplication.instance.getResources().getInteger(R.integer.max_invoice_report_range);
    }

    public static int getInvoiceReportRangeLimit() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getInvoiceReportRangeLimit() != null
                ? config.getInvoiceReportRangeLimit()
                : MBankApplication.instance.getResources().getInteger(R.integer.max_invoice_report_range);
    }

    public static Long getPaymentAmountLimit() {
        AppConfig config = getConfigOrNull();
        // With a stored config the field is converted with longValue and not null-checked; 25000
        // is used only when no config is stored.
        if (config != null) {
            return config.getPaymentAmountLimit().longValue();
        } else {
            return 25000L;
        }
    }

    public static Integer getAmountThreshold() {
        AppConfig config = getConfigOrNull();
        // The config field is converted with intValue when set; otherwise 1000000 is returned.
        return config != null && config.getAmountThreshold() != null ? config.getAmountThreshold().intValue() : 1000000;
    }

    public static Integer getMaxAmountLimit() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getMaxAmountLimit() != null ? config.getMaxAmountLimit().intValue() : 50000000;
    }

    public static Long getRetentionDays() {
        AppConfig config = getConfigOrNull();
        // The retention field is read with longValue whenever a config exists; seven days applies
        // only without a config.
        return config != null ? config.getRetentionDays().longValue() : 7L;
    }

    public static Long getRefreshInterval() {
        AppConfig config = getConfigOrNull();
        // The config's value is taken as an int and then widened to long by the cast; with no
        // config the result is 1.
        return (long) (config != null ? config.getRefreshInterval().intValue() : 1);
    }

    public static int getStepCount() {
        AppConfig config = getConfigOrNull();
        // Uses the config's value with intValue whenever a config exists, otherwise 1.
        return config != null ? config.getStepCount().intValue() : 1;
    }

    public static int getStartIndex() {
        AppConfig config = getConfigOrNull();
        // One is returned when the config or its start index is missing.
        return config != null && config.getStartIndex() != null ? config.getStartIndex().intValue() : 1;
    }

    public static int getMaxInvoiceCount() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getMaxInvoiceCount() != null ?
                config.getMaxInvoiceCount() :
                MBankApplication.instance.getResources().getInteger(R.integer.max_invoice_count);
    }

    public static List<Integer> getAmountPresets() {
        AppConfig config = getConfigOrNull();
        // Fallback presets come from a fixed-size Arrays.asList list.
        return config != null && config.getAmountPresets() != null ?
                config.getAmountPresets() :
                Arrays.asList(500000, 1000000, 2000000, 5000000, 10000000);
    }

    public static List<Integer> getPageSizeOptions() {
        AppConfig config = getConfigOrNull();
        // Fallback page sizes include 0 as the first option.
        return config != null && config.getPageSizeOptions() != null ?
                config.getPageSizeOptions() :
                Arrays.asList(0, 50, 100, 150);
    }

    public static List<Integer> getDelayOptions() {
        AppConfig config = getConfigOrNull();
        // Fallback delays come from a fixed-size Arrays.asList list starting at 0.
        return config != null && config.getDelayOptions() != null ?
                config.getDelayOptions() :
                Arrays.asList(0, 1, 10, 20, 30);
    }

    @Nullable
    public static String getPayUrlOverride() {
        AppConfig config = getConfigOrNull();
        // Returns null both when no config is stored and when the field is unset, so callers must
        // handle null themselves.
        return config != null && config.getPayUrlOverride() != null ? config.getPayUrlOverride() : null;
    }

    public static String getOptionalEndpoint() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getOptionalEndpoint() != null ? config.getOptionalEndpoint() : null;
    }

    public static String getOptionalServiceUrl() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getOptionalServiceUrl() != null ? config.getOptionalServiceUrl() : null;
    }

    public static List<String> getOpenDepositHelpItems() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getOpenDepositHelpItems() != null ?
                config.getOpenDepositHelpItems() :
                Arrays.asList(MBankApplication.instance.getResources().getStringArray(R.array.hesabetHelpOpenDeposit));
    }

    public static String getOptionalRequestToken() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getOptionalRequestToken() != null ? config.getOptionalRequestToken() : null;
    }

    public static String getOpenDepositPlanId() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getOpenDepositPlanId() != null ?
                config.getOpenDepositPlanId() :
                MBankApplication.instance.getResources().getString(R.string.hesabetPlanIdOpenDeposit);
    }

    public static String getDefaultOrigin() {
        AppConfig config = getConfigOrNull();
        // Returns an empty string, not null, when nothing is configured.
        return config != null && config.getDefaultOrigin() != null ? config.getDefaultOrigin() : "";
    }

    public static String getOptionalPaymentIp() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getOptionalPaymentIp() != null ? config.getOptionalPaymentIp() : null;
    }

    public static Boolean isDefaultDisabled() {
        // Always returns false, whatever is stored.
        return false;
    }

    public static int getLockoutThreshold() {
        AppConfig config = getConfigOrNull();
        // Returns 62 when the config or the field is missing.
        return config != null && config.getLockoutThreshold() != null
                ? config.getLockoutThreshold()
                : 62;
    }

    public static String getProductRecommendOverride() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getProductRecommendOverride() != null ? config.getProductRecommendOverride() : null;
    }

    public static RemoteFeatures getRemoteFeatures() {
        AppConfig config = getConfigOrNull();
        // Null when no config is stored.
        return config != null ? config.getRemoteFeatures() : null;
    }

    public static boolean isActivated() {
        AppConfig config = getConfigOrNull();
        // False when no config is stored, otherwise whatever the config reports.
        return config != null && config.isActivated();
    }

    // Configs from PreferenceStore

    @Nullable
    public static String getClientUsername() {
        // Stored through the secure-string variant, unlike the plain-string keys above; null when
        // nothing is saved.
        return PreferenceStore.getSecureString("CLUN", null);
    }

    public static void setClientUsername(@Nullable String username) {
        PreferenceStore.putSecureString("CLUN", username);
    }

    @Nullable
    public static String getClientPassword() {
        // Secure-string preference read under its own key; null when unset.
        return PreferenceStore.getSecureString("CLPW", null);
    }

    public static void setClientPassword(@Nullable String password) {
        PreferenceStore.putSecureString("CLPW", password);
    }

    public static boolean isOtpDisabled() {
        // Defaults to true, so OTP counts as disabled until setOtpDisabled(false) is stored.
        return PreferenceStore.getBoolean("S_C_O_D_D_K", true);
    }

    public static void setOtpDisabled(boolean disabled) {
        PreferenceStore.putBoolean("S_C_O_D_D_K", disabled);
    }

    @NonNull
    public static String getOrCreateDeviceId() {
        // When nothing is stored under SMK (null or empty), a random id is made and stored, so
        // every later call returns the same one.
        String deviceId = PreferenceStore.getSecureString("SMK", null);
        // The id is the first 16 characters of a random UUID's 36-character text form, so it holds
        // 8 hex digits, a hyphen, 4 hex digits, a hyphen and 2 hex digits; the assignment inside
        // the call stores and returns the same string.
        if (TextUtils.isEmpty(deviceId))
            setDeviceId(deviceId = UUID.randomUUID().toString().substring(0, 16));
        return deviceId;
    }

    public static void setDeviceId(@NonNull String deviceId) {
        PreferenceStore.putSecureString("SMK", deviceId);
    }

    public static String getFlutterPreference(@NonNull String key, String defaultValue) {
        // This reads the file the Flutter shared_preferences plugin writes. That plugin prefixes
        // every key with "flutter.", so key "token" is looked up as "flutter.token". If the stored
        // value is not a String, SharedPreferences throws ClassCastException.
        return MBankApplication.instance.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getString("flutter." + key, defaultValue);
    }

    public static String getAccessToken() {
        // Returns an empty string, not null, when no access token is stored.
        return PreferenceStore.getSecureString("K_A_T", "");
    }

    public static String getRefreshToken() {
        // Returns an empty string when no refresh token is stored.
        return PreferenceStore.getSecureString("K_R_T", "");
    }

    public static void saveAccessToken(String token) {
        // Stores any value given, with no emptiness check, unlike setRefreshToken.
        PreferenceStore.putSecureString("K_A_T", token);
    }

    public static void setRefreshToken(String token) {
        // When StringUtils.isEmpty reports the token empty, the call returns without writing, so
        // an empty value never overwrites a stored refresh token.
        if (StringUtils.isEmpty(token))
            return;
        PreferenceStore.putSecureString("K_R_T", token);
    }

    public static boolean isChatSupportEnabled() {
        AppConfig config = getConfigOrNull();
        // The chat_support_enabled resource is used only when no config is stored; with a config
        // the flag is unboxed directly.
        return config != null ?
                config.getFeatureFlags(MBankApplication.instance.getResources()).isChatSupportEnabled() :
                MBankApplication.instance.getResources().getBoolean(R.bool.chat_support_enabled);
    }

    public static boolean isSuccessNotifyEnabled() {
        // Defaults to true, so success notifications are on until turned off.
        return PreferenceStore.getBoolean("SUCEN", true);
    }

    public static void setSuccessNotifyEnabled(boolean successNotifyEnabled) {
        PreferenceStore.putBoolean("SUCEN", successNotifyEnabled);
    }

    public static String getSettingsVersion() {
        AppConfig config = getConfigOrNull();
        // With a config the field is returned as is, even if null; Defaults.settingsVersion
        // applies only when no config is stored.
        return config != null ? config.getSettingsVersion() : Defaults.settingsVersion;
    }

    public static boolean isElectronicSafetyEnabled() {
        AppConfig config = getConfigOrNull();
        // The electronic_safteh_enabled resource decides unless the config carries a non-null
        // flag.
        if (config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isElectronicSafetyEnabled() != null) {
            return config.getFeatureFlags(MBankApplication.instance.getResources()).isElectronicSafetyEnabled();
        }
        return MBankApplication.instance.getResources().getBoolean(R.bool.electronic_safteh_enabled);
    }

    public static boolean isDigitalSignatureEnabled() {
        AppConfig config = getConfigOrNull();
        // The digital_signature_enabled resource decides unless the config sets the flag.
        if (config != null && config.getFeatureFlags(MBankApplication.instance.getResources()).isDigitalSignatureEnabled() != null) {
            return config.getFeatureFlags(MBankApplication.instance.getResources()).isDigitalSignatureEnabled();
        }
        return MBankApplication.instance.getResources().getBoolean(R.bool.digital_signature_enabled);
    }

    @Nullable
    public static CreditResponse getClubCredit() {
        // Cached object read back from the ClubCredit key; null when nothing is stored.
        // setClubCreditLastTime is kept under a separate key.
        return PreferenceStore.getObject(CreditResponse.class, "ClubCredit", null);
    }

    public static void setClubCredit(@Nullable CreditResponse credit) {
        PreferenceStore.putObject("ClubCredit", credit);
    }

    public static boolean isCrfcEnabled() {
        // False until setCrfcEnabled(true) is stored.
        return PreferenceStore.getBoolean("CRFC", false);
    }

    public static void setCrfcEnabled(boolean crfcEnabled) {
        PreferenceStore.putBoolean("CRFC", crfcEnabled);
    }

    public static boolean isSksEnabled() {
        return PreferenceStore.getBoolean("SKS", false);
    }

    public static void setSksEnabled(boolean sksEnabled) {
        PreferenceStore.putBoolean("SKS", sksEnabled);
    }

    public static boolean isCustomShortcutHidden() {
        // Negates the stored value, so with nothing stored the shortcut counts as hidden; no
        // setter for this key appears in this class.
        return !PreferenceStore.getBoolean("setShowCustomShortcutVisibility", false);
    }

    public static boolean isContactCsEnabled() {
        return PreferenceStore.getBoolean("ContactCS", false);
    }

    public static void setContactCsEnabled(boolean contactCsEnabled) {
        PreferenceStore.putBoolean("ContactCS", contactCsEnabled);
    }

    public static boolean isClientLoginEnabled() {
        return PreferenceStore.getBoolean("CLEN", false);
    }

    public static void setClientLoginEnabled(boolean clientLoginEnabled) {
        PreferenceStore.putBoolean("CLEN", clientLoginEnabled);
    }

    public static String getFallbackMessage() {
        AppConfig config = getConfigOrNull();
        // Empty string, not null, when no message is configured.
        return config != null && config.getFallbackMessage() != null ? config.getFallbackMessage() : "";
    }

    public static long getClubCreditLastTime() {
        // Zero means no club-credit time has been stored.
        return PreferenceStore.getLong("ClubCreditLT", 0L);
    }

    public static void setClubCreditLastTime(long lastTime) {
        PreferenceStore.putLong("ClubCreditLT", lastTime);
    }

    public static int getMaxAttempts() {
        AppConfig config = getConfigOrNull();
        // The count is a primitive, so 0 is treated as "unset" and replaced by 3.
        return config != null && config.getMaxAttempts() != 0 ? config.getMaxAttempts() : 3;
    }

    // Returns true when the stored counter is a multiple of the configured interval;
    // the counter restarts from one once it reaches the interval.
    public static boolean shouldShowPromptNow() {
        AppConfig config = getConfigOrNull();
        // Without a config the interval is 3; a configured interval of 0 would make the modulo
        // below throw ArithmeticException.
        int every = config == null ? 3 : config.getPromptInterval();
        int count = PreferenceStore.getInt("K_N_P_C", 0);
        // With an interval of 3, stored counts run 0, 1, 2, 3, 1, 2, 3 and the answers are true,
        // false, false, true, false, false, true, so the first call and then every third call
        // return true.
        if (count % every == 0) {
            PreferenceStore.putInt("K_N_P_C", count == every ? 1 : count + 1);
            return true;
        }
        PreferenceStore.putInt("K_N_P_C", count + 1);
        return false;
    }

    public static int getRetryCount() {
        AppConfig config = getConfigOrNull();
        // Zero from the config counts as unset and Defaults.retryCount is used instead.
        return config != null && config.getRetryCount() != 0 ? config.getRetryCount() : Defaults.retryCount;
    }

    public static long getLastRefreshAccountsTime() {
        // Zero means accounts have never been refreshed.
        return PreferenceStore.getLong("LastRefreshAccountsTime", 0L);
    }

    public static void setLastRefreshAccountsTime(long time) {
        PreferenceStore.putLong("LastRefreshAccountsTime", time);
    }

    public static void saveLastRefreshAccountsTimeNow() {
        // Stores the current time from Clock.now under the same key that
        // setLastRefreshAccountsTime writes.
        PreferenceStore.putLong("LastRefreshAccountsTime", Clock.now());
    }

    public static Long getLastUpdateTime() {
        // Returns a boxed Long, 0 when no update time is stored.
        return PreferenceStore.getLong("L_L_U_K", 0L);
    }

    public static void setLastUpdateTime(long time) {
        PreferenceStore.putLong("L_L_U_K", time);
    }

    public static void saveLastUpdateTimeNow() {
        // Writes Clock.now to the key read by getLastUpdateTime.
        PreferenceStore.putLong("L_L_U_K", Clock.now());
    }

    public static int getActiveAccountVersion() {
        // Zero when no active-account version has been saved.
        return PreferenceStore.getInt("AgAcV", 0);
    }

    public static void saveActiveAccountVersion(int version) {
        PreferenceStore.putInt("AgAcV", version);
    }

    public static int getMinimumQuantity() {
        AppConfig config = getConfigOrNull();
        // One is returned when the config or its field is missing.
        return config != null && config.getMinimumQuantity() != null ? config.getMinimumQuantity() : 1;
    }

    public String getFallbackServerDomain() {
        AppConfig config = getConfigOrNull();
        // Instance method: with no config or domain it falls back to Defaults.serverDomain().
        return config != null && config.getServerDomain() != null ? config.getServerDomain() : Defaults.serverDomain();
    }

    public String getFallbackHost() {
        AppConfig config = getConfigOrNull();
        // Instance method: falls back to Defaults.host() when no host is configured.
        return config != null && config.getHost() != null ? config.getHost() : Defaults.host();
    }

    public static String getVaseServiceBaseUrl() {
        AppConfig config = getConfigOrNull();
        // Falls back to the vase_service_base_url resource when the config or its field is
        // missing.
        return config != null && config.getVaseServiceBaseUrl() != null ? config.getVaseServiceBaseUrl() :
                MBankApplication.instance.getString(R.string.vase_service_base_url);
    }

    public static String getWalletToken() {
        // Stored as a plain string, unlike the access and refresh tokens, which use the
        // secure-string methods; empty string when unset.
        return PreferenceStore.getString("K_W_T", "");
    }

    public static void setWalletToken(String token) {
        PreferenceStore.putString("K_W_T", token);
    }

    public static String getMbadn() {
        return PreferenceStore.getString("M_B_A_D_N", null);
    }

    public static void setMbadn(String value) {
        PreferenceStore.putString("M_B_A_D_N", value);
    }

    public static void setSrsData(@Nullable SrsData srsData) {
        // Passing null is forwarded to PreferenceStore.putObject for the SRS key.
        PreferenceStore.putObject("SRS", srsData);
    }

    @Nullable
    public static SrsData getSrsData() {
        // Null when nothing is stored under SRS.
        return PreferenceStore.getObject(SrsData.class, "SRS", null);
    }

    public static ShakeChargeInfo getShakeCharge() {
        // Null until setShakeCharge has stored an object.
        return PreferenceStore.getObject(ShakeChargeInfo.class, "ShakeCharge", null);
    }

    public static void setShakeCharge(ShakeChargeInfo shakeCharge) {
        PreferenceStore.putObject("ShakeCharge", shakeCharge);
    }

    public static AppConfig getShownC2cSourceBanks() {
        // Reads an AppConfig object from its own key, separate from the main config under
        // MBANK_CONFIG.
        return PreferenceStore.getObject(AppConfig.class, "SHOWN_C2C_SOURCE_BANKS", null);
    }

    public static void setShownC2cSourceBanks(AppConfig banks) {
        PreferenceStore.putObject("SHOWN_C2C_SOURCE_BANKS", banks);
    }

    public static void setAudienceToken(AudienceType audience, String token) {
        // One secure entry per audience: the key is "A_V_T_K" followed by audience.toString(), so
        // each audience type keeps its own token.
        PreferenceStore.putSecureString("A_V_T_K" + audience.toString(), token);
    }

    public static String getAudienceToken(AudienceType audience) {
        // Empty string when no token is stored for that audience.
        return PreferenceStore.getSecureString("A_V_T_K" + audience.toString(), "");
    }

    public static Long getGroupTimeOffset(String endpoint) {
        // Offsets are kept per endpoint under "K_G_T_O_" plus the endpoint; an unseen endpoint
        // yields 0.
        return PreferenceStore.getLong("K_G_T_O_" + endpoint, 0L);
    }

    public static void setGroupTimeOffset(String endpoint, Long offset) {
        PreferenceStore.putLong("K_G_T_O_" + endpoint, offset);
    }

    @Nullable
    public static LoanDetailResponse getLoanDetail(String key) {
        // The detail is kept as JSON text under "L_D_P_K_" plus the key and parsed with Gson on
        // each read; a missing entry returns null before parsing.
        String json = PreferenceStore.getString("L_D_P_K_" + key, null);
        if (json == null)
            return null;
        return new Gson().fromJson(json, LoanDetailResponse.class);
    }

    public static void saveLoanDetail(@Nullable LoanDetailResponse response, String key) {
        // Gson writes a null response as the text "null", which getLoanDetail later parses back to
        // null.
        PreferenceStore.putString("L_D_P_K_" + key, new Gson().toJson(response));
    }

    @Nullable
    public static SdrsEntry[] getSdrsItems() {
        // Returns null when the SDRS key holds nothing.
        return PreferenceStore.getObject(SdrsEntry[].class, "SDRS", null);
    }

    public static void addSdrsItem(@NotNull SdrsEntry sdrsItem) {
        // Read, append and write back: the stored array is copied into a list, the new item is
        // added at the end without checking for duplicates, and the list is stored under the same
        // SDRS key that getSdrsItems reads as an array.
        SdrsEntry[] sdrsEntryArray = getSdrsItems();
        if (sdrsEntryArray == null)
            sdrsEntryArray = new SdrsEntry[0];
        List<SdrsEntry> list = new ArrayList<>();
        Collections.addAll(list, sdrsEntryArray);
        list.add(sdrsItem);
        PreferenceStore.putObject("SDRS", list);
    }

    public static void markAsSeen(String body) {
        // The given text itself is the preference key, so isFlagEnabled with the same text then
        // returns true.
        PreferenceStore.putBoolean(body, true);
    }

    public static boolean isFlagEnabled(String flag) {
        // Any key not stored as true returns false.
        return PreferenceStore.getBoolean(flag, false);
    }

    public static List<String> getBankSmsProviderNumbers() {
        AppConfig config = getConfigOrNull();
        // Falls back to the bank_sms_provider_numbers string array, wrapped in a fixed-size list.
        return config != null && config.getBankSmsProviderNumbers() != null ? config.getBankSmsProviderNumbers() : Arrays.asList(MBankApplication.instance.getResources().getStringArray(R.array.bank_sms_provider_numbers));
    }

    public static List<String> getBankSmsKeywords() {
        AppConfig config = getConfigOrNull();
        // Falls back to the bank_sms_keywords string array as a fixed-size list.
        return config != null && config.getBankSmsKeywords() != null ? config.getBankSmsKeywords() : Arrays.asList(MBankApplication.instance.getResources().getStringArray(R.array.bank_sms_keywords));
    }

    public static List<String> getSmsProviderNumbers() {
        AppConfig config = getConfigOrNull();
        // Falls back to the sms_provider_numbers string array as a fixed-size list.
        return config != null && config.getSmsProviderNumbers() != null ? config.getSmsProviderNumbers() : Arrays.asList(MBankApplication.instance.getResources().getStringArray(R.array.sms_provider_numbers));
    }

    public static List<SmOption> getSmList() {
        AppConfig config = getConfigOrNull();
        // Null when no config is stored; with a config, the config's list is returned as is.
        return config != null ? config.getSmList() : null;
    }

    public static long getLastTrSyncTime() {
        return PreferenceStore.getLong("LastTrSyncTime", 0L);
    }

    // Only moves the stored sync time forward.
    public static void setLastTrSyncTime(long time) {
        // A time equal to or before the stored one is ignored: with 500 stored, 400 and 500 leave
        // it at 500, while 600 replaces it.
        if (time > getLastTrSyncTime()) {
            PreferenceStore.putLong("LastTrSyncTime", time);
        }
    }

    public static long getLastSyncReportTime() {
        // Zero when no sync report time has been stored.
        return PreferenceStore.getLong("LSRCT", 0L);
    }

    public static void setLastSyncReportTime(long time) {
        PreferenceStore.putLong("LSRCT", time);
    }

    public static long getLastSyncedMessageOId() {
        // Zero means no message id has been synced yet.
        return PreferenceStore.getLong("LastSyncedMessageOId", 0L);
    }

    public static void setLastSyncedMessageOId(long messageOId) {
        PreferenceStore.putLong("LastSyncedMessageOId", messageOId);
    }

    public static int getLastShownRecommend() {
        // Zero when no recommendation has been recorded.
        return PreferenceStore.getInt("lastShownRecommend", 0);
    }

    public static void setLastShownRecommend(int recommendId) {
        PreferenceStore.putInt("lastShownRecommend", recommendId);
    }

    public static long getLastParsedOId() {
        // Zero means nothing has been parsed yet.
        return PreferenceStore.getLong("LastParsedOId", 0L);
    }

    public static void setLastParsedOId(long oId) {
        PreferenceStore.putLong("LastParsedOId", oId);
    }

    public static String getInsuranceBaseUrl() {
        AppConfig config = getConfigOrNull();
        // Falls back to the insurance_base_url resource when the config or its field is missing.
        return config != null && config.getInsuranceBaseUrl() != null ? config.getInsuranceBaseUrl() : MBankApplication.instance.getString(R.string.insurance_base_url);
    }

    public static String getInsuranceRulesLink() {
        AppConfig config = getConfigOrNull();
        return config != null && config.getInsuranceRulesLink() != null ? config.getInsuranceRulesLink() : MBankApplication.instance.getString(R.string.insurance_rules_link);
    }

    public static boolean isHomeRecommendAcknowledged() {
        // False until setHomeRecommendAcknowledged(true) is stored.
        return PreferenceStore.getBoolean("K_H_R_A", false);
    }

    public static void setHomeRecommendAcknowledged(boolean isAcknowledged) {
        PreferenceStore.putBoolean("K_H_R_A", isAcknowledged);
    }

    public static void setHomeFragmentId(int fragmentId) {
        // Only a setter is present here; the key is written but not read by this class.
        PreferenceStore.putInt("HomeFragmentId", fragmentId);
    }

    public static int getBankClubScore() {
        // Returns -1 when no score has been stored, so callers can tell "no score yet" from a real
        // score.
        return PreferenceStore.getInt("BankClubScore", -1);
    }

    public static void setBankClubScore(int score) {
        PreferenceStore.putInt("BankClubScore", score);
    }

    public static boolean isTcfBannerVisible() {
        return PreferenceStore.getBoolean("TCFBV", false);
    }

    public static void setTcfBannerVisible(boolean bannerVisible) {
        PreferenceStore.putBoolean("TCFBV", bannerVisible);
    }

    public static boolean isBankClubOnboardingShown() {
        // False until markBankClubOnboardingShown runs.
        return PreferenceStore.getBoolean("K_I_L_S_B_C_O", false);
    }

    public static void markBankClubOnboardingShown() {
        // Only ever writes true; nothing in this class resets the flag.
        PreferenceStore.putBoolean("K_I_L_S_B_C_O", true);
    }

    public static PushDecision getPushDecision() {
        // The decision is stored as its int value; with nothing stored the UNKNOWN value is used
        // and mapped back through getByValue.
        int value = PreferenceStore.getInt("PUSH_DECISION", PushDecision.UNKNOWN.getValue());
        return PushDecision.getByValue(value);
    }

    public static void setPushDecision(PushDecision decision) {
        PreferenceStore.putInt("PUSH_DECISION", decision.getValue());
    }

    public static boolean isPushNotificationSetupDone() {
        // False until markPushNotificationSetup is called.
        return PreferenceStore.getBoolean("K_P_N_S", false);
    }

    public static void markPushNotificationSetup() {
        PreferenceStore.putBoolean("K_P_N_S", true);
    }

    public static PushActiveDeviceMode getPushActiveDeviceMode() {
        // Stored as an int; with nothing stored UNKNOWN's value is read and mapped back to the
        // enum.
        int value = PreferenceStore.getInt("PUSH_ACTIVE_DEVICE", PushActiveDeviceMode.UNKNOWN.getValue());
        return PushActiveDeviceMode.getByValue(value);
    }

    public static void setPushActiveDeviceMode(PushActiveDeviceMode mode) {
        PreferenceStore.putInt("PUSH_ACTIVE_DEVICE", mode.getValue());
    }

    public static boolean isLastKeyboardModeEnabled() {
        return PreferenceStore.getBoolean("LAST_KEYBOARD_MODE", false);
    }

    public static void setLastKeyboardModeEnabled(boolean lastKeyboardModeEnabled) {
        PreferenceStore.putBoolean("LAST_KEYBOARD_MODE", lastKeyboardModeEnabled);
    }

    public static int getLastVersionCodeChecked() {
        // Zero when no version code has been checked.
        return PreferenceStore.getInt("K_L_V_C_F_C_V", 0);
    }

    public static void setLastVersionCodeChecked(int versionCodeChecked) {
        PreferenceStore.putInt("K_L_V_C_F_C_V", versionCodeChecked);
    }

    public static String getLastCbTarget() {
        // Returns the literal "negin" when no target has been stored.
        return PreferenceStore.getString("K_l_c_b_t", "negin");
    }

    public static void setLastCbTarget(String target) {
        PreferenceStore.putString("K_l_c_b_t", target);
    }

    public static String getSimType(String numberSerial) {
        // One entry per number serial under the serial followed by "simType"; a serial without an
        // entry yields an empty string.
        if (PreferenceStore.contains(numberSerial + "simType")) {
            return PreferenceStore.getString(numberSerial + "simType", "");
        } else {
            return "";
        }
    }

    public static void saveSimType(String numberSerial, String simType) {
        PreferenceStore.putString(numberSerial + "simType", simType);
    }

    public static boolean isStoredFlagEnabled(String flagName) {
        // An absent key returns false; a present key returns its stored boolean.
        if (PreferenceStore.contains(flagName))
        {
            return PreferenceStore.getBoolean(flagName, true);
        } else {
            return false;
        }
    }

    public static DailyRecommendation getDailyRecommendation() {
        // Reads the stored DailyRecommends object and returns its recommendation, or null when
        // nothing is stored.
        DailyRecommends recommends = PreferenceStore.getObject(DailyRecommends.class, "Daily_Recomends", null);
        return recommends != null ? recommends.getDailyRecommendation() : null;
    }

    @Nullable
    public static ArrayList<Category> getBlacklistCategories(@Nullable String oldVersion, @Nullable String newVersion) {
        // Both versions non-empty give a versioned key, so "1" and "2" read "CatDList1&2"; if
        // either is null or empty the plain "CatDList" key is read.
        String postfix = (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)) ? "" : (oldVersion + "&" + newVersion);
        Category[] list = PreferenceStore.getObject(Category[].class, "CatDList" + postfix, null);
        if (list == null)
            return null;

        ArrayList<Category> out = new ArrayList<>();
        // The stored array is copied into a new ArrayList that the caller may change without
        // touching the stored data.
        Collections.addAll(out, list);

        return out;
    }

    @Nullable
    public static ArrayList<Category> getWhitelistCategories(@Nullable String oldVersion, @Nullable String newVersion) {
        String postfix = (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)) ? "" : (oldVersion + "&" + newVersion);
        // Same version rule as the blacklist: "1" and "2" read "CatWList1&2", and a missing
        // version reads "CatWList"; null when nothing is stored.
        Category[] list = PreferenceStore.getObject(Category[].class, "CatWList" + postfix, null);
        if (list == null)
            return null;

        ArrayList<Category> out = new ArrayList<>();
        Collections.addAll(out, list);

        return out;
    }


}
