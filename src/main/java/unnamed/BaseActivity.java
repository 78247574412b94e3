package unnamed;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's activity: the engine it makes gets the video plugin, and the engine's scratch folder
 * is set up off the main thread.
 */
public class BaseActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine engine) {
        engine.plugins.add(new VideoPlugin());
        new DelayedInitTask(getApplicationContext(), 0).run();
    }
}
