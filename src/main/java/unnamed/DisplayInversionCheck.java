package unnamed;

import android.provider.Settings;

public final class DisplayInversionCheck extends FeatureCheck {
    public final io.flutter.view.a view;
    public final String settingName;

    public DisplayInversionCheck(io.flutter.view.a aVar) {
        super(aVar, 2);
        this.view = aVar;
        this.settingName = "accessibility_display_inversion_enabled";
    }

    @Override // unnamed.FeatureCheck
    public final boolean isEnabled() {
        // Only the value 1 counts as enabled. A setting that is absent reads as disabled instead
        // of throwing.
        try {
            return Settings.Secure.getInt(this.view.f, this.settingName) == 1;
        } catch (Settings.SettingNotFoundException unused) {
            return false;
        }
    }
}
