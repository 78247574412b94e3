/*
 * Reports whether system color inversion is turned on by reading the secure accessibility setting
 * through the bridge's content resolver. A stored value of 1 means on; any other value, or an
 * absent setting, counts as off.
 */
package unnamed;

import android.provider.Settings;

import io.flutter.view.AccessibilityBridge;

public final class DisplayInversionCheck extends FeatureCheck {
    public final AccessibilityBridge accessibilityBridge;
    public final String settingName;

    public DisplayInversionCheck(AccessibilityBridge accessibilityBridge) {
        super(accessibilityBridge, 2);
        this.accessibilityBridge = accessibilityBridge;
        this.settingName = "accessibility_display_inversion_enabled";
    }

    @Override // unnamed.FeatureCheck
    public final boolean isEnabled() {
        try {
            return Settings.Secure.getInt(this.accessibilityBridge.contentResolver, this.settingName) == 1;
        } catch (Settings.SettingNotFoundException unused) {
            return false;
        }
    }
}
