/*
 * Stand-in for the Flutter embedding's accessibility bridge (not available here): it holds the
 * ContentResolver that settings are read through.
 */
package io.flutter.view;

import android.content.ContentResolver;

public final class AccessibilityBridge {
    public final ContentResolver contentResolver;

    public AccessibilityBridge(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }
}
