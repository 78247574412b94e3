/*
 * Converts the document in one pass: the size, then the scenes, then the optional cues and
 * overlays. Every millisecond value is multiplied by 1000. Each scene adds one annotation, which
 * is an InkAnnotation when the scene names an ink type. A JSONException, such as a missing
 * required key or a wrong type, is rethrown with the original as its cause.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads the document (JSON, times in ms) into a ProjectSpec (times in µs). A text that isn't a
 * document throws IllegalArgumentException.
 */
public final class SpecParser {
    private SpecParser() {
    }

    public static ProjectSpec parse(String json) {
        try {
            JSONObject doc = new JSONObject(json);
            int width = doc.optInt("width");
            int height = doc.optInt("height");
            // optInt reads a missing width or height as 0, so an absent size and a non-positive
            // size are rejected alike.
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Bad size " + width + "x" + height);
            }
            JSONArray scenes = doc.optJSONArray("scenes");
            if (scenes == null || scenes.length() == 0) {
                throw new IllegalArgumentException("No scenes");
            }
            // The boundary array is one longer than the scene list; for example, durations of 1000
            // and 500 ms give {0, 1000000, 1500000}.
            long[] times = new long[scenes.length() + 1];
            ArrayList<Annotation> annotations = new ArrayList<>();
            for (int k = 0; k < scenes.length(); k++) {
                JSONObject s = scenes.getJSONObject(k);
                String media = s.getString("media");
                times[k + 1] = times[k] + s.getLong("durationMs") * 1000;
                annotations.add(s.has("ink")
                        ? new InkAnnotation(media, AnnotationType.valueOf(s.getString("ink")))
                        : new Annotation(media));
            }
            ArrayList<Cue> cues = new ArrayList<>();
            JSONArray a = doc.optJSONArray("cues");
            for (int k = 0; a != null && k < a.length(); k++) {
                JSONObject c = a.getJSONObject(k);
                // kind and align are upper-cased with Locale.ROOT before valueOf, so the device
                // locale cannot change the letters. An unknown name throws
                // IllegalArgumentException straight from valueOf. align defaults to bottom and
                // size to 1.
                cues.add(new Cue(c.getString("text"), c.getLong("startMs") * 1000, c.getLong("endMs") * 1000,
                        CueType.valueOf(c.getString("kind").toUpperCase(Locale.ROOT)),
                        Alignment.valueOf(c.optString("align", "bottom").toUpperCase(Locale.ROOT)),
                        TextStyle.DEFAULT, optFloat(c, "x"), optFloat(c, "y"), (float) c.optDouble("size", 1)));
            }
            ArrayList<Overlay> overlays = new ArrayList<>();
            a = doc.optJSONArray("overlays");
            for (int k = 0; a != null && k < a.length(); k++) {
                JSONObject o = a.getJSONObject(k);
                overlays.add(new Overlay(o.getString("path"), o.getLong("startMs") * 1000, o.getLong("endMs") * 1000,
                        (float) o.getDouble("x"), (float) o.getDouble("y"), (float) o.getDouble("scale")));
            }
            return new ProjectSpec(width, height, times, annotations, cues, overlays);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not a document: " + e.getMessage(), e);
        }
    }

    /**
     * isNull is true both for an absent key and for JSON null, so either case leaves x or y as
     * null.
     */
    private static Float optFloat(JSONObject o, String name) throws JSONException {
        return o.isNull(name) ? null : (float) o.getDouble(name);
    }
}
