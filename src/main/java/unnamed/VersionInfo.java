package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * An app version: as the bank's version call sends the newest one (code, name, download address),
 * and as VersioningUtil hands it on, the installed one and whether the newest is newer.
 */
public class VersionInfo {

    @SerializedName("version_code")
    int versionCode;
    @SerializedName("version_name")
    private String versionName;
    @SerializedName("url")
    String url;
    private boolean updateAvailable;

    public VersionInfo(String versionName, int versionCode, VersionInfo latest) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.url = latest.url;
        this.updateAvailable = latest.versionCode > versionCode;
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
