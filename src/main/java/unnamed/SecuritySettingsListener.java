package unnamed;

import com.lannedor.mbank.enums.FontSize;

/** Hears the security settings' changes: switches, font size, and the app password set or reset. */
public interface SecuritySettingsListener {

    void onSettingToggled(boolean b);

    void onOptionChanged(boolean b);

    void onSwitchChanged(boolean b);

    void onFlagChanged(boolean b);

    void onPreferenceChanged(boolean b);

    void onStateChanged(boolean b);

    void onToggleChanged(boolean b);

    void onFontSizeChanged(FontSize fontSize);

    void onPasswordChanged(String password);

    void onPasswordReset();
}
