package unnamed;

/** Base URLs of the app's services, from ConfigHelper (remote config, else string resources). */
public class ApiUrls {

    // The bank API; Retrofit needs it to end with "/".
    public static String getBaseUrl() {
        String url = ConfigHelper.getMainServerIp();
        return url.endsWith("/") ? url : url + "/";
    }

    // The ASR24 top-up service.
    public static String getAsr24HttpHOST() {
        return ConfigHelper.getTopUpAsr24Url();
    }

    // The user's picture; the app keeps it in CacheManager under the same name it is saved with.
    public static String avatarUrl() {
        return getBaseUrl() + "user/profile_avatar";
    }
}
