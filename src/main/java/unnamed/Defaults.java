package unnamed;

import android.net.Uri;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.parsian.R;

/** Built-in values used when the remote config has none. */
public class Defaults {

    public static String loanRequestUrl = MBankApplication.instance.getString(R.string.loan_request_url);
    public static String settingsVersion = "1";
    public static int retryCount = 3;

    // The main server's host name, e.g. "127.0.0.1".
    public static String serverDomain() {
        return Uri.parse(MBankApplication.instance.getString(R.string.main_server_ip)).getHost();
    }

    // The main server's host and port, e.g. "127.0.0.1:8088".
    public static String host() {
        return Uri.parse(MBankApplication.instance.getString(R.string.main_server_ip)).getEncodedAuthority();
    }

    public static String getWalletBaseUrl() {
        return ConfigHelper.getWalletServerIp();
    }
}
