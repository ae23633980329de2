package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The headers every API request carries: the device id and, once logged in, the access token. */
public class HeaderProvider {

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Device-Id", ConfigHelper.getOrCreateDeviceId());
        if (isAuthorized())
            headers.put("Authorization", "Bearer " + ConfigHelper.getAccessToken());
        return headers;
    }

    public static boolean isAuthorized() {
        return !StringUtils.isEmpty(ConfigHelper.getAccessToken());
    }
}
