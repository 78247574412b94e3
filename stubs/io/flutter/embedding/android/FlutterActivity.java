/*
 * Stand-in for Flutter's activity: it makes the engine when created, lets a subclass configure
 * it, and destroys it with the activity.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine(getApplicationContext());
        configureFlutterEngine(engine);
    }

    public void configureFlutterEngine(FlutterEngine engine) {
    }

    @Override
    protected void onDestroy() {
        engine.plugins.removeAll();
        super.onDestroy();
    }
}
