/*
 * Holds the config's values in private fields, with no setters, and hands them out through
 * getters. Most getters return their field as it is, so a field the config does not fill stays
 * null when it is an object or boxed number and 0 or false when it is a primitive, except
 * promptInterval, which a new instance starts at 3. Five getters put a default in place of null: a
 * resource integer for the card-to-IBAN fee and fixed numbers for four others. Feature flags have
 * no plain getter; getFeatureFlags lays them over resource defaults.
 */
package unnamed;

import android.content.res.Resources;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.parsian.R;

import java.util.List;

/**
 * The remote config, stored as JSON under "MBank_Config" (ConfigHelper reads it). A key missing
 * from the JSON leaves its field null and ConfigHelper falls back to a resource or a literal; the
 * numbers ConfigHelper unboxes without a check fall back here to the same values instead.
 */
public class AppConfig {

    private String achLink;
    private String alternateServerIp;
    /**
     * Null when the key is absent; unlike the fallback numbers below, no getter turns it into an
     * empty list, and the same holds for every list field.
     */
    private List<Integer> amountPresets;
    /**
     * Boxed Long whose getter adds no default: a caller that unboxes it must check for null first;
     * startIndex and maxAmountLimit are the same.
     */
    private Long amountThreshold;
    private String autoBillWage;
    private String bambooServerIp;
    private List<String> bankSmsKeywords;
    private List<String> bankSmsProviderNumbers;
    private String banketWebSiteUrl;
    private String billInquiryServerUrl;
    private String boomServerIp;
    /**
     * One of the Integer fields whose getter returns null when the config leaves it out, as do
     * lockoutThreshold, maxListSize and most other Integers here.
     */
    private Integer cacheGroupOwnerPageSize;
    private String calculateAverageIp;
    private String cardReissueUrl;
    /**
     * Stays null when absent, but its getter replaces that null with a resource integer.
     */
    private Integer cardToIbanInquiryFeeAmount;
    private String chargePayServerIp;
    private String chargeServerIp;
    private String chatSupportUrl;
    private String clipetUrl;
    private String cloudServerIp;
    private String clubServerIp;
    private String consumptionComparisonUrl;
    private String creditUrl;
    private String defaultOrigin;
    private List<Integer> delayOptions;
    private String digitalSignatureUrl;
    private String fallbackMessage;
    private String giftCardUrl;
    private String giftSupportTelNumber;
    private String hamyaranUrl;
    private String hesabetImagesUrl;
    private String host;
    private String insuranceBaseUrl;
    private String insuranceRulesLink;
    private Integer invoiceReportRangeLimit;
    private String loanRequestServiceUrl;
    private String loanRequestUrl;
    private Integer lockoutThreshold;
    private String mainServerIp;
    private Long maxAmountLimit;
    /**
     * Primitive int: a config that leaves it out gives 0, not null, and nothing tells that apart
     * from an explicit 0.
     */
    private int maxAttempts;
    private Integer maxInvoiceCount;
    private Integer maxInvoiceReportRange;
    private Integer maxListSize;
    private String mediaServerIp;
    private String microServicesIp;
    private Integer minimumQuantity;
    /**
     * Kept as a String, unlike the Integer fee of cardToIbanInquiryFeeAmount; its getter neither
     * converts nor defaults it.
     */
    private String najiFeeAmount;
    private String najiServiceIp;
    private String onlineDepositUrl;
    private List<String> openDepositHelpItems;
    private String openDepositPlanId;
    private String openDepositUploadIp;
    private String optionalEndpoint;
    private String optionalPaymentIp;
    private String optionalRequestToken;
    private String optionalServiceUrl;
    private List<Integer> pageSizeOptions;
    private String panelMediaServerIp;
    private String payUrlOverride;
    private Integer payaMaxAmount;
    private String payboomUrl;
    /**
     * Null here means absent; only the getter turns that into 25000.
     */
    private Long paymentAmountLimit;
    private String portalPostalCodeUrl;
    private String productRecommendIp;
    private String productRecommendOverride;
    /**
     * A new instance starts this at 3, so a config that leaves the key out gives 3 rather than the
     * 0 the other int fields get.
     */
    private int promptInterval = 3;
    private String rabbitMqUrl;
    private Integer refreshInterval;
    /**
     * No fallback: getRemoteFeatures can return null, unlike getFeatureFlags, which always builds
     * an object.
     */
    private RemoteFeatures remoteFeatures;
    private Long retentionDays;
    /**
     * Primitive like maxAttempts, so an omitted key reads as 0.
     */
    private int retryCount;
    private String sabzpardazServerUrl;
    /**
     * Integer with no getter default, like payaMaxAmount; null means the config gave none.
     */
    private Integer satnaMinAmount;
    private String scoreTransferUrl;
    private String sejamUrl;
    private String serverDomain;
    private String settingsVersion;
    private String simTypeIp;
    private List<SmOption> smList;
    private List<String> smsProviderNumbers;
    private Long startIndex;
    private Integer stepCount;
    private String stockPledgeUrl;
    private String subscriptionPwaUrl;
    private String subscriptionServerIp;
    private String subscriptionWebServerIp;
    private String taxPayersRegistrationUrl;
    private String topUpAsr24Url;
    private String transactionServerIp;
    private List<Integer> transferAmountOptions;
    private String uploadDownloadServerIp;
    private String userCardManagementIp;
    private String userPassUrl;
    private String vaseServiceBaseUrl;
    private String walletServerIp;
    private String webOpenDepositUrl;
    private String yaghoutUrl;
    /**
     * Primitive, so it reads false when the config leaves it out.
     */
    private boolean activated;
    /**
     * Only the flags the config carries, possibly none; it has no getter of its own and is read
     * through getFeatureFlags.
     */
    private FeatureFlags featureFlags;

    public String getAchLink() {
        return achLink;
    }

    public String getAlternateServerIp() {
        return alternateServerIp;
    }

    public List<Integer> getAmountPresets() {
        return amountPresets;
    }

    public Long getAmountThreshold() {
        return amountThreshold;
    }

    public String getAutoBillWage() {
        return autoBillWage;
    }

    public String getBambooServerIp() {
        return bambooServerIp;
    }

    public List<String> getBankSmsKeywords() {
        return bankSmsKeywords;
    }

    public List<String> getBankSmsProviderNumbers() {
        return bankSmsProviderNumbers;
    }

    public String getBanketWebSiteUrl() {
        return banketWebSiteUrl;
    }

    public String getBillInquiryServerUrl() {
        return billInquiryServerUrl;
    }

    public String getBoomServerIp() {
        return boomServerIp;
    }

    public Integer getCacheGroupOwnerPageSize() {
        return cacheGroupOwnerPageSize;
    }

    public String getCalculateAverageIp() {
        return calculateAverageIp;
    }

    public String getCardReissueUrl() {
        return cardReissueUrl;
    }

    public Integer getCardToIbanInquiryFeeAmount() {
        // With no value from the config, reads the card_to_iban_inquiry_fee_amount integer
        // resource through MBankApplication.instance, so that instance must be set before this is
        // called.
        return cardToIbanInquiryFeeAmount != null ? cardToIbanInquiryFeeAmount : MBankApplication.instance.getResources().getInteger(R.integer.card_to_iban_inquiry_fee_amount);
    }

    public String getChargePayServerIp() {
        return chargePayServerIp;
    }

    public String getChargeServerIp() {
        return chargeServerIp;
    }

    public String getChatSupportUrl() {
        return chatSupportUrl;
    }

    public String getClipetUrl() {
        return clipetUrl;
    }

    public String getCloudServerIp() {
        return cloudServerIp;
    }

    public String getClubServerIp() {
        return clubServerIp;
    }

    public String getConsumptionComparisonUrl() {
        return consumptionComparisonUrl;
    }

    public String getCreditUrl() {
        return creditUrl;
    }

    public String getDefaultOrigin() {
        return defaultOrigin;
    }

    public List<Integer> getDelayOptions() {
        return delayOptions;
    }

    public String getDigitalSignatureUrl() {
        return digitalSignatureUrl;
    }

    public String getFallbackMessage() {
        return fallbackMessage;
    }

    public String getGiftCardUrl() {
        return giftCardUrl;
    }

    public String getGiftSupportTelNumber() {
        return giftSupportTelNumber;
    }

    public String getHamyaranUrl() {
        return hamyaranUrl;
    }

    public String getHesabetImagesUrl() {
        return hesabetImagesUrl;
    }

    public String getHost() {
        return host;
    }

    public String getInsuranceBaseUrl() {
        return insuranceBaseUrl;
    }

    public String getInsuranceRulesLink() {
        return insuranceRulesLink;
    }

    public Integer getInvoiceReportRangeLimit() {
        return invoiceReportRangeLimit;
    }

    public String getLoanRequestServiceUrl() {
        return loanRequestServiceUrl;
    }

    public String getLoanRequestUrl() {
        return loanRequestUrl;
    }

    public Integer getLockoutThreshold() {
        // Returns null, not a default, when the config gives none, so a caller comparing a count
        // with it must check for null first.
        return lockoutThreshold;
    }

    public String getMainServerIp() {
        return mainServerIp;
    }

    public Long getMaxAmountLimit() {
        // No default, unlike getPaymentAmountLimit: an absent key gives null here but 25000 there.
        return maxAmountLimit;
    }

    public int getMaxAttempts() {
        // Returns 0, never null, when the config gives no value; callers cannot tell that from an
        // explicit 0.
        return maxAttempts;
    }

    public Integer getMaxInvoiceCount() {
        // Null when unset; unlike getStepCount, no fallback is applied.
        return maxInvoiceCount;
    }

    public Integer getMaxInvoiceReportRange() {
        return maxInvoiceReportRange;
    }

    public Integer getMaxListSize() {
        return maxListSize;
    }

    public String getMediaServerIp() {
        return mediaServerIp;
    }

    public String getMicroServicesIp() {
        return microServicesIp;
    }

    public Integer getMinimumQuantity() {
        return minimumQuantity;
    }

    public String getNajiFeeAmount() {
        return najiFeeAmount;
    }

    public String getNajiServiceIp() {
        return najiServiceIp;
    }

    public String getOnlineDepositUrl() {
        return onlineDepositUrl;
    }

    public List<String> getOpenDepositHelpItems() {
        // The stored list itself, so a caller changing it changes what later calls see.
        return openDepositHelpItems;
    }

    public String getOpenDepositPlanId() {
        return openDepositPlanId;
    }

    public String getOpenDepositUploadIp() {
        return openDepositUploadIp;
    }

    public String getOptionalEndpoint() {
        return optionalEndpoint;
    }

    public String getOptionalPaymentIp() {
        return optionalPaymentIp;
    }

    public String getOptionalRequestToken() {
        return optionalRequestToken;
    }

    public String getOptionalServiceUrl() {
        return optionalServiceUrl;
    }

    public List<Integer> getPageSizeOptions() {
        return pageSizeOptions;
    }

    public String getPanelMediaServerIp() {
        return panelMediaServerIp;
    }

    public String getPayUrlOverride() {
        return payUrlOverride;
    }

    public Integer getPayaMaxAmount() {
        return payaMaxAmount;
    }

    public String getPayboomUrl() {
        return payboomUrl;
    }

    public Long getPaymentAmountLimit() {
        // A config without the key gives 25000, one with 40000 gives 40000, and an explicit 0
        // stays 0.
        return paymentAmountLimit != null ? paymentAmountLimit : 25000L;
    }

    public String getPortalPostalCodeUrl() {
        return portalPostalCodeUrl;
    }

    public String getProductRecommendIp() {
        return productRecommendIp;
    }

    public String getProductRecommendOverride() {
        return productRecommendOverride;
    }

    public int getPromptInterval() {
        // 3 for a config without the key, as the field starts there.
        return promptInterval;
    }

    public String getRabbitMqUrl() {
        return rabbitMqUrl;
    }

    public Integer getRefreshInterval() {
        // An absent interval reads as 1, so this never returns null and can be unboxed as it is.
        return refreshInterval != null ? refreshInterval : 1;
    }

    public RemoteFeatures getRemoteFeatures() {
        return remoteFeatures;
    }

    public Long getRetentionDays() {
        // No key gives 7; a key of 30 gives 30.
        return retentionDays != null ? retentionDays : 7L;
    }

    public int getRetryCount() {
        // 0 when unset, like getMaxAttempts.
        return retryCount;
    }

    public String getSabzpardazServerUrl() {
        return sabzpardazServerUrl;
    }

    public Integer getSatnaMinAmount() {
        return satnaMinAmount;
    }

    public String getScoreTransferUrl() {
        return scoreTransferUrl;
    }

    public String getSejamUrl() {
        return sejamUrl;
    }

    public String getServerDomain() {
        return serverDomain;
    }

    public String getSettingsVersion() {
        return settingsVersion;
    }

    public String getSimTypeIp() {
        return simTypeIp;
    }

    public List<SmOption> getSmList() {
        return smList;
    }

    public List<String> getSmsProviderNumbers() {
        return smsProviderNumbers;
    }

    public Long getStartIndex() {
        return startIndex;
    }

    public Integer getStepCount() {
        // Defaults to 1 on null, like getRefreshInterval.
        return stepCount != null ? stepCount : 1;
    }

    public String getStockPledgeUrl() {
        return stockPledgeUrl;
    }

    public String getSubscriptionPwaUrl() {
        return subscriptionPwaUrl;
    }

    public String getSubscriptionServerIp() {
        return subscriptionServerIp;
    }

    public String getSubscriptionWebServerIp() {
        return subscriptionWebServerIp;
    }

    public String getTaxPayersRegistrationUrl() {
        return taxPayersRegistrationUrl;
    }

    public String getTopUpAsr24Url() {
        return topUpAsr24Url;
    }

    public String getTransactionServerIp() {
        return transactionServerIp;
    }

    public List<Integer> getTransferAmountOptions() {
        // The list as stored, or null; the caller gets the config's own list, not a copy.
        return transferAmountOptions;
    }

    public String getUploadDownloadServerIp() {
        return uploadDownloadServerIp;
    }

    public String getUserCardManagementIp() {
        return userCardManagementIp;
    }

    public String getUserPassUrl() {
        return userPassUrl;
    }

    public String getVaseServiceBaseUrl() {
        return vaseServiceBaseUrl;
    }

    public String getWalletServerIp() {
        return walletServerIp;
    }

    public String getWebOpenDepositUrl() {
        return webOpenDepositUrl;
    }

    public String getYaghoutUrl() {
        return yaghoutUrl;
    }

    public boolean isActivated() {
        // false both when the config says false and when it leaves the key out.
        return activated;
    }

    // The flags the config sets, over the resource defaults for the ones it leaves out.
    public FeatureFlags getFeatureFlags(Resources resources) {
        // Seeded anew from the given Resources on each call, so the defaults follow whichever
        // Resources the caller passes.
        FeatureFlags flags = new FeatureFlags(resources);
        // Without a featureFlags entry the result is the resource defaults alone.
        if (featureFlags != null)
            flags.overrideWith(featureFlags);
        // The merged flags belong to the caller; the config's featureFlags field is not replaced
        // by them.
        return flags;
    }
}
