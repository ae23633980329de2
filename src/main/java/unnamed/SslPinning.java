package unnamed;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.parsian.R;

import okhttp3.CertificatePinner;

/** Certificate pinning of the bank's host, switched by the certificate_pinning flag. */
public class SslPinning {

    public static boolean isEnabled() {
        return ConfigHelper.isCertificatePinningEnabled();
    }

    // Pins the main server's host to the public-key hashes in R.array.certificate_pins.
    public static CertificatePinner getCertificatePinner() {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();
        for (String pin : MBankApplication.instance.getResources().getStringArray(R.array.certificate_pins))
            builder.add(Defaults.serverDomain(), pin);
        return builder.build();
    }
}
