/*
 * Draws a transparent overlay bitmap for a given time in a project. It picks the current
 * annotation scene, collects the caption cues, title cues and image overlays active at that time,
 * and paints them onto one reused ARGB bitmap: images first, then a fixed watermark pill, one
 * caption box, and titles that are either stacked or placed at explicit positions. renderFrame
 * builds a key from the visible indices and a version counter, and repaints only when that key or
 * the surface size changes. uploadFrame pushes the result into a GL texture and skips the upload
 * while the bitmap is unchanged. release frees the texture, the frame bitmap and the decoded
 * images. The version, the override maps and baseScale are read inside blocks synchronized on
 * lock.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CaptionRenderer implements Effect {
    public final ProjectSpec data;
    public final ResourceSet resources;
    public SurfaceSize surfaceSize;
    /**
     * Decoded overlay images keyed by file path. A failed decode is stored as null, but get
     * returns null for that entry as well, so the decode is tried again on the next repaint.
     */
    public final HashMap bitmapCache;
    /**
     * Monitor held whenever this class reads version, styleOverrides, shapeOverrides or baseScale.
     */
    public final Object lock;
    /**
     * Overrides keyed by cue index. They are consulted only for non-caption cues in getStyledCue.
     */
    public final HashMap<Integer, StyleOverride> styleOverrides;
    /**
     * Overrides keyed by overlay index. Their non-null x, y and scale replace the overlay's own
     * values when it is drawn.
     */
    public final HashMap<Integer, StyleOverride> shapeOverrides;
    /**
     * Scale handed to every caption cue's override; when it is null the cue keeps its own size.
     */
    public Float baseScale;
    /**
     * Appended to the frame key, so changing it forces a repaint even when the visible indices are
     * the same.
     */
    public int version;
    /**
     * -1 means no GL texture has been allocated yet; uploadFrame creates one lazily.
     */
    public int textureId;
    /**
     * Bitmap generation id at the last upload, compared in uploadFrame to detect repainted pixels.
     */
    public int generationId;
    /**
     * Key of the content currently painted on frameBitmap; null forces the next renderFrame to
     * repaint.
     */
    public String lastKey;
    public Bitmap frameBitmap;
    public Bitmap cachedBitmap;
    public final float[] matrix;
    public Canvas canvas;

    static {
        GlUtil.createIdentityMatrix();
    }

    public CaptionRenderer(ProjectSpec subtitleData, ResourceSet resourceSet) {
        // getClass() throws NullPointerException for a null resource set, so construction fails
        // early.
        resourceSet.getClass();
        this.data = subtitleData;
        this.resources = resourceSet;
        // The drawing surface starts at the project's own width and height.
        this.surfaceSize = new SurfaceSize(subtitleData.width, subtitleData.height);
        this.bitmapCache = new HashMap();
        this.lock = new Object();
        this.styleOverrides = new HashMap();
        this.shapeOverrides = new HashMap();
        float[] flipY = GlUtil.createIdentityMatrix();
        // Scaling Y by -1 turns the identity into a vertical flip.
        Matrix.scaleM(flipY, 0, 1.0f, -1.0f, 1.0f);
        this.matrix = flipY;
        this.textureId = -1;
    }

    /**
     * Greedy word wrap to at most maxLines lines of width maxWidth. Leading and trailing whitespace
     * is trimmed, runs of whitespace collapse to one space, and blank input returns an empty list.
     * A single word wider than maxWidth still gets its own line, so lines can exceed maxWidth.
     */
    public static List wrapText(String text, Paint paint, float maxWidth, int maxLines) {
        String candidate;
        Iterable items;
        ArrayList lines = new ArrayList();
        int length = text.length();
        int i2 = 0;
        int i3 = length - 1;
        boolean z = false;
        // Two-phase trim. i2 first advances past leading whitespace; once a non-space character is
        // seen (z), i3 walks back past trailing whitespace. Both isWhitespace and isSpaceChar
        // count, so no-break spaces are trimmed too. Example: "  hi  " gives i2 = 2 and i3 = 3, so
        // trimmed is "hi". All-whitespace input pushes i2 past i3, and trimmed is "".
        while (i2 <= i3) {
            char cCharAt = text.charAt(!z ? i2 : i3);
            boolean zIsWhitespace = Character.isWhitespace(cCharAt) || Character.isSpaceChar(cCharAt);
            if (z) {
                if (!zIsWhitespace) {
                    break;
                }
                i3--;
            } else if (zIsWhitespace) {
                i2++;
            } else {
                z = true;
            }
        }
        String trimmed = text.subSequence(i2, i3 + 1).toString();
        Pattern patternCompile = Pattern.compile("\\s+");
        patternCompile.getClass();
        trimmed.getClass();
        Matcher matcher = patternCompile.matcher(trimmed);
        // Splits on runs of whitespace. With no match the whole trimmed string becomes the single
        // item; for blank input that item is "", which the filter below drops, leaving no words
        // and an empty result.
        if (!matcher.find()) {
            items = CollectionUtil.singletonList(trimmed.toString());
        } else {
            ArrayList parts = new ArrayList(10);
            int i5 = 0;
            do {
                parts.add(trimmed.subSequence(i5, matcher.start()).toString());
                i5 = matcher.end();
            } while (matcher.find());
            parts.add(trimmed.subSequence(i5, trimmed.length()).toString());
            items = parts;
        }
        ArrayList words = new ArrayList();
        for (Object next : items) {
            if (((String) next).length() > 0) {
                words.add(next);
            }
        }
        String line = "";
        for (Object next2 : words) {
            if (line.length() == 0) {
                candidate = (String) next2;
            } else {
                candidate = line + " " + ((String) next2);
            }
            // The first word of a line is always accepted, even if it alone is wider than
            // maxWidth.
            if (line.length() > 0 && paint.measureText(candidate) > maxWidth) {
                lines.add(line);
                line = (String) next2;
            } else {
                line = candidate;
            }
        }
        if (line.length() > 0) {
            lines.add(line);
        }
        // Greedy wrapping fits within maxLines here. Only a two-line result is rebalanced; one
        // line, or three or more lines that still fit, are returned as they are.
        if (lines.size() <= maxLines) {
            if (lines.size() != 2) {
                return lines;
            }
            // Two lines: pick the word split that minimises the widest line.
            String joined = ListUtil.joinToString(lines, " ", null, null, null, 62);
            char[] cArr = {' '};
            List splitWords = StringUtil.split(joined, String.valueOf(cArr[0]));
            Iterator it = lines.iterator();
            // lines holds exactly two entries on this path, so this early return is not reached.
            if (!it.hasNext()) {
                ErrorReporter.logError();
                return null;
            }
            float widest = paint.measureText((String) it.next());
            while (it.hasNext()) {
                widest = Math.max(widest, paint.measureText((String) it.next()));
            }
            int size = splitWords.size();
            List best = lines;
            for (int cut = 1; cut < size; cut++) {
                List split = CollectionUtil.listOf(new String[]{ListUtil.joinToString(splitWords.subList(0, cut), " ", null, null, null, 62), ListUtil.joinToString(splitWords.subList(cut, splitWords.size()), " ", null, null, null, 62)});
                Iterator it2 = split.iterator();
                if (!it2.hasNext()) {
                    ErrorReporter.logError();
                    return null;
                }
                float splitWidest = paint.measureText((String) it2.next());
                while (it2.hasNext()) {
                    splitWidest = Math.max(splitWidest, paint.measureText((String) it2.next()));
                }
                if (splitWidest < widest) {
                    best = split;
                    widest = splitWidest;
                }
            }
            return best;
        }
        // Too many lines: keep the first ones and ellipsize the last.
        List kept = ListUtil.copyList(lines.subList(0, maxLines));
        int last = maxLines - 1;
        String lastLine = (String) kept.get(last);
        while (true) {
            lastLine.getClass();
            // 32 is the space character. A line without a space cannot be shortened further, so it
            // keeps its full width even if the ellipsis overflows.
            if (lastLine.indexOf(32, 0) < 0) {
                break;
            }
            if (paint.measureText(lastLine.concat("\u2026")) > maxWidth) {
                lastLine = lastLine.substring(0, StringUtil.lastIndexOf(lastLine, ' '));
            } else {
                break;
            }
        }
        kept.set(last, lastLine.concat("\u2026"));
        return kept;
    }

    /**
     * Flag 129 is ANTI_ALIAS_FLAG (1) combined with SUBPIXEL_TEXT_FLAG (128).
     */
    public static Paint createPaint(Typeface typeface, float textSize, int color) {
        Paint paint = new Paint(129);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(color);
        return paint;
    }

    /**
     * Returns the same bitmap object on every call until the surface size changes. Time is in
     * microseconds, and every cue and overlay range is half-open, [start, end).
     */
    public final Bitmap renderFrame(long timeUs) {
        int sceneIndex = 0;
        // Picks the last annotation whose start time is at or before timeUs. times[k + 1] is where
        // annotation k ends, so times needs one entry more than annotations, and annotations must
        // be non-empty. A timeUs before times[1] gives index 0, and a timeUs past the end stays on
        // the last annotation.
        while (true) {
            if (sceneIndex >= ((ArrayList) this.data.annotations).size()) {
                sceneIndex = ((ArrayList) this.data.annotations).size() - 1;
                break;
            }
            long[] jArr = (long[]) this.data.timesUs;
            int i = sceneIndex + 1;
            if (timeUs < jArr[i]) {
                break;
            }
            sceneIndex = i;
        }
        // Indices of caption cues active at timeUs, in list order; only the first of them is drawn
        // later.
        IndexIterable indexIterableIndices = CollectionUtil.indices((ArrayList) this.data.cues);
        ArrayList captions = new ArrayList();
        IndexIterator indexIterator = (IndexIterator) indexIterableIndices.iterator();
        while (indexIterator.hasNext) {
            int iIntValue = ((Number) indexIterator.next()).intValue();
            if (((Cue) ((ArrayList) this.data.cues).get(iIntValue)).type == CueType.CAPTION) {
                Cue cue = (Cue) ((ArrayList) this.data.cues).get(iIntValue);
                if (timeUs >= cue.start && timeUs < cue.end) {
                    captions.add(Integer.valueOf(iIntValue));
                }
            }
        }
        // Indices of title cues active at timeUs; all of them are drawn.
        IndexIterable indexIterableIndices2 = CollectionUtil.indices((ArrayList) this.data.cues);
        ArrayList titles = new ArrayList();
        IndexIterator indexIterator2 = (IndexIterator) indexIterableIndices2.iterator();
        while (indexIterator2.hasNext) {
            int iIntValue2 = ((Number) indexIterator2.next()).intValue();
            if (((Cue) ((ArrayList) this.data.cues).get(iIntValue2)).type == CueType.TITLE) {
                Cue cue2 = (Cue) ((ArrayList) this.data.cues).get(iIntValue2);
                if (timeUs >= cue2.start && timeUs < cue2.end) {
                    titles.add(Integer.valueOf(iIntValue2));
                }
            }
        }
        // Indices of image overlays active at timeUs, drawn in list order, so later overlays paint
        // over earlier ones.
        IndexIterable indexIterableIndices3 = CollectionUtil.indices((ArrayList) this.data.overlays);
        ArrayList overlays = new ArrayList();
        IndexIterator indexIterator3 = (IndexIterator) indexIterableIndices3.iterator();
        while (indexIterator3.hasNext) {
            int iIntValue3 = ((Number) indexIterator3.next()).intValue();
            Overlay overlay = (Overlay) ((ArrayList) this.data.overlays).get(iIntValue3);
            if (timeUs >= overlay.start && timeUs < overlay.end) {
                overlays.add(Integer.valueOf(iIntValue3));
            }
        }
        int version;
        synchronized (this.lock) {
            version = this.version;
        }
        // The key identifies the visible content; the bitmap is redrawn only when it changes.
        StringBuilder sb = new StringBuilder();
        // Example key "2|5|1,3|0|7": scene 2, caption 5, titles 1 and 3, overlay 0, version 7.
        // Movement inside a cue's time range does not change the key, so the painted content is
        // time-independent between boundaries.
        sb.append(sceneIndex);
        sb.append("|");
        sb.append(ListUtil.joinToString(captions, ",", null, null, null, 62));
        sb.append("|");
        sb.append(ListUtil.joinToString(titles, ",", null, null, null, 62));
        sb.append("|");
        sb.append(ListUtil.joinToString(overlays, ",", null, null, null, 62));
        sb.append("|");
        sb.append(version);
        String key = sb.toString();
        Bitmap bitmap = this.frameBitmap;
        // A missing bitmap or a surface size change makes a new bitmap and canvas, recycling the
        // old one. lastKey is cleared so the fresh canvas is always painted.
        if (bitmap == null || bitmap.getWidth() != this.surfaceSize.width || bitmap.getHeight() != this.surfaceSize.height) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            SurfaceSize surfaceSize = this.surfaceSize;
            bitmap = Bitmap.createBitmap(surfaceSize.width, surfaceSize.height, Bitmap.Config.ARGB_8888);
            this.frameBitmap = bitmap;
            this.canvas = new Canvas(bitmap);
            this.lastKey = null;
        }
        if (!ObjectUtil.areEqual(this.lastKey, key)) {
            Canvas canvas = this.canvas;
            canvas.getClass();
            // CLEAR mode wipes every pixel to fully transparent before repainting.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.save();
            // Layout is done on a 1080x1920 reference canvas scaled to the surface.
            SurfaceSize surfaceSize2 = this.surfaceSize;
            // Layout uses a 1080x1920 reference canvas. Example: a 720x1280 surface scales both
            // axes by about 0.667, and every constant below is in reference units.
            canvas.scale(surfaceSize2.width / 1080.0f, surfaceSize2.height / 1920.0f);
            Annotation annotation = (Annotation) ((ArrayList) this.data.annotations).get(sceneIndex);
            // Scenes that are not InkAnnotation look up the INK palette; InkAnnotation scenes look
            // up their own type.
            boolean ink = annotation instanceof InkAnnotation;
            Map map = Theme.palettes;
            AnnotationType annotationType;
            if (!ink) {
                annotationType = AnnotationType.INK;
            } else {
                annotationType = ((InkAnnotation) annotation).type;
            }
            map.getClass();
            // A DefaultMap always yields its default value whatever the key. Any other map is
            // queried by type, and an absent key throws NoSuchElementException.
            Palette palette = (Palette) (map instanceof DefaultMap ? ((DefaultMap) map).defaultValue() : map.get(annotationType));
            if (palette == null && !(map instanceof DefaultMap) && !map.containsKey(annotationType)) {
                throw new NoSuchElementException("Key " + annotationType + " is missing in the map.");
            }
            int size = overlays.size();
            for (int i3 = 0; i3 < size; i3++) {
                int iIntValue4 = ((Number) overlays.get(i3)).intValue();
                Overlay overlay2 = (Overlay) ((ArrayList) this.data.overlays).get(iIntValue4);
                StyleOverride styleOverride;
                // Non-null override fields build a new Overlay, so the project data itself is
                // never modified.
                synchronized (this.lock) {
                    styleOverride = (StyleOverride) this.shapeOverrides.get(iIntValue4);
                }
                if (styleOverride != null) {
                    Float fValueOf = styleOverride.x;
                    if (fValueOf == null) {
                        fValueOf = Float.valueOf(overlay2.x);
                    }
                    Float fValueOf2 = styleOverride.y;
                    if (fValueOf2 == null) {
                        fValueOf2 = Float.valueOf(overlay2.y);
                    }
                    Float fValueOf3 = styleOverride.scale;
                    if (fValueOf3 == null) {
                        fValueOf3 = Float.valueOf(overlay2.scale);
                    }
                    String str = overlay2.path;
                    long j2 = overlay2.start;
                    long j3 = overlay2.end;
                    overlay2 = new Overlay(str, j2, j3, fValueOf.floatValue(), fValueOf2.floatValue(), fValueOf3.floatValue());
                }
                String str2 = overlay2.path;
                HashMap map2 = this.bitmapCache;
                Object obj = map2.get(str2);
                if (obj == null) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A bounds-only decode reads the image size, and the sample size doubles
                        // while the sampled width exceeds 2160. Example: 5000 px wide goes 1 → 2
                        // (2500) → 4 (1250), so the image decodes at 1250 px wide.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(str2, options);
                        int i4 = 1;
                        while (options.outWidth / i4 > 2160) {
                            i4 *= 2;
                        }
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inSampleSize = i4;
                        Bitmap bitmapDecodeFile = BitmapFactory.decodeFile(str2, options2);
                        if (bitmapDecodeFile != null) {
                            float f;
                            try {
                                // EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degrees. Any
                                // other value, or a failure reading EXIF, means no rotation.
                                int attributeInt = new ExifInterface(str2).getAttributeInt("Orientation", 1);
                                f = attributeInt != 3 ? attributeInt != 6 ? attributeInt != 8 ? 0.0f : 270.0f : 90.0f : 180.0f;
                            } catch (Exception unused) {
                                f = 0.0f;
                            }
                            if (f != 0.0f) {
                                int width = bitmapDecodeFile.getWidth();
                                int height = bitmapDecodeFile.getHeight();
                                android.graphics.Matrix matrix = new android.graphics.Matrix();
                                matrix.postRotate(f);
                                Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmapDecodeFile, 0, 0, width, height, matrix, true);
                                bitmapCreateBitmap.getClass();
                                // createBitmap can return its source unchanged, so the source is
                                // recycled only when a new bitmap was made.
                                if (bitmapCreateBitmap != bitmapDecodeFile) {
                                    bitmapDecodeFile.recycle();
                                }
                                obj = bitmapCreateBitmap;
                            } else {
                                obj = bitmapDecodeFile;
                            }
                        } else {
                            obj = null;
                        }
                    } catch (Exception unused2) {
                        obj = null;
                    }
                    map2.put(str2, obj);
                }
                Bitmap bitmap2 = (Bitmap) obj;
                if (bitmap2 != null) {
                    // x and y are fractions of the reference canvas and mark the image center;
                    // scale is the width as a fraction of 1080, and height keeps the aspect ratio.
                    // Example: scale 0.5 with a 400x200 image at (0.5, 0.5) is 540x270, drawn in
                    // (270, 825, 810, 1095).
                    float f2 = overlay2.scale * 1080.0f;
                    float height2 = (f2 * bitmap2.getHeight()) / bitmap2.getWidth();
                    float f3 = overlay2.x * 1080.0f;
                    float f4 = overlay2.y * 1920.0f;
                    float f5 = f2 / 2.0f;
                    float f6 = height2 / 2.0f;
                    // Paint flag 3 is ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG, so scaled images
                    // are smoothed.
                    canvas.drawBitmap(bitmap2, null, new RectF(f3 - f5, f4 - f6, f3 + f5, f4 + f6), new Paint(3));
                }
            }
            Paint paintCreatePaint = createPaint((Typeface) this.resources.primaryTypeface, 30.0f, -329485);
            // The pill is the text width plus 28 of padding on each side; the text starts at 88,
            // which is 60 + 28. A height of 60 with radius 30 makes both ends fully round.
            float fMeasureText = paintCreatePaint.measureText("AI-generated · Made with Pixelnote") + 56.0f;
            int i5 = palette.watermarkColor;
            RectF rectF = new RectF(60.0f, 236.0f, fMeasureText + 60.0f, 296.0f);
            Paint paint = new Paint(1);
            paint.setColor(i5);
            canvas.drawRoundRect(rectF, 30.0f, 30.0f, paint);
            canvas.drawText("AI-generated · Made with Pixelnote", 88.0f, 277.0f, paintCreatePaint);
            List list = captions;
            // Only the first active caption is shown; any others are ignored.
            Integer numValueOf = list.isEmpty() ? null : (Integer) list.get(0);
            Cue styledCue = numValueOf != null ? getStyledCue(numValueOf.intValue()) : null;
            // Default top for stacked titles; a top-aligned caption pushes it further down.
            float titleTop = 400.0f;
            if (styledCue != null) {
                Paint paintCreatePaint2 = createPaint((Typeface) this.resources.primaryTypeface, styledCue.style.fontSize, palette.highlightColor);
                paintCreatePaint2.setTextAlign(Paint.Align.CENTER);
                List listWrapText = wrapText(styledCue.text, paintCreatePaint2, 920.0f, 2);
                Iterator it = listWrapText.iterator();
                Float numValueOf2;
                if (!it.hasNext()) {
                    numValueOf2 = null;
                } else {
                    float fMeasureText2 = paintCreatePaint2.measureText((String) it.next());
                    while (it.hasNext()) {
                        fMeasureText2 = Math.max(fMeasureText2, paintCreatePaint2.measureText((String) it.next()));
                    }
                    numValueOf2 = Float.valueOf(fMeasureText2);
                }
                // Box width is the widest wrapped line plus 80, capped at 1020. With no lines it
                // is 80.
                float fMin = Math.min(1020.0f, (numValueOf2 != null ? numValueOf2.floatValue() : 0.0f) + 80.0f);
                // Box height is the line count times lineHeight plus 40. Example: 2 lines at
                // lineHeight 60 give 160.
                float size2 = (listWrapText.size() * styledCue.style.lineHeight) + 40.0f;
                float fFloatValue;
                // An explicit y centers the box on that fraction of 1920. Otherwise alignment
                // ordinal 0 puts the top at 330, ordinal 1 centers it on 1180, and ordinal 2 puts
                // the bottom edge at 1490. Example: height 160 at ordinal 1 gives top 1100.
                if (styledCue.y != null) {
                    fFloatValue = (1920.0f * styledCue.y.floatValue()) - (size2 / 2.0f);
                } else {
                    int iOrdinal = styledCue.alignment.ordinal();
                    if (iOrdinal == 0) {
                        fFloatValue = 330.0f;
                    } else if (iOrdinal == 1) {
                        fFloatValue = 1180.0f - (size2 / 2.0f);
                    } else {
                        if (iOrdinal != 2) {
                            throw new UnreachableException();
                        }
                        fFloatValue = 1490.0f - size2;
                    }
                }
                boolean topCaption = styledCue.y == null && styledCue.alignment == Alignment.TOP;
                if (topCaption) {
                    // Titles start 70 below a top-aligned caption box. Example: top 330 with
                    // height 160 gives titleTop 560.
                    titleTop = fFloatValue + size2 + 70.0f;
                }
                // Left edge that centers the box horizontally on the 1080 width.
                float f7 = (1080.0f - fMin) / 2.0f;
                int i6 = palette.backgroundColor;
                float f8 = fMin + f7;
                RectF rectF2 = new RectF(f7, fFloatValue, f8, size2 + fFloatValue);
                Paint paint2 = new Paint(1);
                paint2.setColor(i6);
                canvas.drawRoundRect(rectF2, 28.0f, 28.0f, paint2);
                Iterator it2 = listWrapText.iterator();
                int i7 = 0;
                while (it2.hasNext()) {
                    Object next = it2.next();
                    int i8 = i7 + 1;
                    if (i7 < 0) {
                        CollectionUtil.throwIndexOverflow();
                        throw null;
                    }
                    // The baseline of line k is top + 12 + fontSize + k * lineHeight, centered at
                    // x 540.
                    canvas.drawText((String) next, 540.0f, i7 * styledCue.style.lineHeight + (12.0f + fFloatValue + styledCue.style.fontSize), paintCreatePaint2);
                    i7 = i8;
                }
            }
            Iterator it3 = titles.iterator();
            while (it3.hasNext()) {
                Cue styledCue2 = getStyledCue(((Number) it3.next()).intValue());
                if (!StringUtil.isEmpty(styledCue2.text)) {
                    // The cue's size factor scales the base font of 64 and the line step of 78.
                    // Example: size 1.5 gives 96 and 117.
                    float f9 = styledCue2.size;
                    float f10 = 64.0f * f9;
                    float f11 = 78.0f * f9;
                    Paint paintCreatePaint3 = createPaint((Typeface) this.resources.secondaryTypeface, f10, !ink ? Theme.defaultTextColor : palette.textColor);
                    paintCreatePaint3.setTextAlign(Paint.Align.CENTER);
                    // Non-ink scenes draw titles in the default text color, with a
                    // semi-transparent black glow of radius 18 and no offset.
                    if (!ink) {
                        paintCreatePaint3.setShadowLayer(18.0f, 0.0f, 0.0f, -1728053248);
                    }
                    // Titles wrap at 940 to 3 lines, or to 2 lines while a top-aligned caption
                    // without an explicit y is shown.
                    List listWrapText2 = wrapText(styledCue2.text, paintCreatePaint3, 940.0f, (styledCue == null || styledCue.y != null || styledCue.alignment != Alignment.TOP) ? 3 : 2);
                    // A title without both x and y stacks below the previous one. Each block moves
                    // titleTop down by its lines plus a 20 gap.
                    if (styledCue2.x == null || styledCue2.y == null) {
                        Iterator it4 = listWrapText2.iterator();
                        int i9 = 0;
                        while (it4.hasNext()) {
                            Object next2 = it4.next();
                            int i10 = i9 + 1;
                            if (i9 < 0) {
                                CollectionUtil.throwIndexOverflow();
                                throw null;
                            }
                            canvas.drawText((String) next2, 540.0f, (i9 * f11) + titleTop, paintCreatePaint3);
                            i9 = i10;
                        }
                        titleTop += (listWrapText2.size() * f11) + 20.0f;
                    } else {
                        // A title with both x and y is centered horizontally on x, and its block
                        // is centered vertically on y. The first baseline sits 0.85 of the font
                        // size below the block top, and titleTop is left unchanged.
                        float fFloatValue2 = 1080.0f * styledCue2.x.floatValue();
                        float fFloatValue3 = (1920.0f * styledCue2.y.floatValue()) - ((listWrapText2.size() * f11) / 2.0f);
                        Iterator it5 = listWrapText2.iterator();
                        int i11 = 0;
                        while (it5.hasNext()) {
                            Object next3 = it5.next();
                            int i12 = i11 + 1;
                            if (i11 < 0) {
                                CollectionUtil.throwIndexOverflow();
                                throw null;
                            }
                            canvas.drawText((String) next3, fFloatValue2, (i11 * f11) + ((f10 * 0.85f) + fFloatValue3), paintCreatePaint3);
                            i11 = i12;
                        }
                    }
                }
            }
            // restore drops the reference scale. lastKey is set only after all drawing has
            // finished, so a throw partway through leaves the old key and the next call repaints.
            canvas.restore();
            this.lastKey = key;
        }
        return bitmap;
    }

    /**
     * Renders the frame, then uploads it only when the bitmap object or its generation id differs
     * from the last upload, so unchanged frames reuse the texture. GL failures surface as
     * RenderException.
     */
    public final int uploadFrame(long timeUs) throws RenderException {
        Bitmap frame = renderFrame(timeUs);
        int generationId = frame.getGenerationId();
        if (frame != this.cachedBitmap || generationId != this.generationId) {
            this.cachedBitmap = frame;
            this.generationId = generationId;
            try {
                if (this.textureId == -1) {
                    this.textureId = GlUtil.createTexture();
                }
                GlUtil.uploadBitmap(this.textureId, frame);
            } catch (GlException e) {
                throw new RenderException(e);
            }
        }
        return this.textureId;
    }

    /**
     * Deletes the texture if one exists, then recycles the frame bitmap and every cached image.
     * Fields are reset so the next renderFrame builds a new bitmap and repaints, and the next
     * uploadFrame allocates a new texture.
     */
    public final void release() throws RenderException {
        this.cachedBitmap = null;
        if (this.textureId != -1) {
            try {
                GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
                GlUtil.checkGlError();
            } catch (GlException e) {
                throw new RenderException(e);
            }
        }
        this.textureId = -1;
        Bitmap bitmap = this.frameBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.frameBitmap = null;
        this.canvas = null;
        this.lastKey = null;
        Collection collectionValues = this.bitmapCache.values();
        collectionValues.getClass();
        Iterator it = collectionValues.iterator();
        while (it.hasNext()) {
            Bitmap bitmap2 = (Bitmap) it.next();
            // Failed decodes are cached as null and are skipped here.
            if (bitmap2 != null) {
                bitmap2.recycle();
            }
        }
        this.bitmapCache.clear();
    }

    /**
     * Caption cues always get an override built from baseScale; other cues use styleOverrides by
     * index. Each null override field falls back to the cue's own value. With no override the cue
     * is returned as is; otherwise a new Cue is built and the data is left untouched.
     */
    public final Cue getStyledCue(int index) {
        Cue cue = (Cue) ((ArrayList) this.data.cues).get(index);
        StyleOverride styleOverride;
        synchronized (this.lock) {
            if (cue.type == CueType.CAPTION) {
                styleOverride = new StyleOverride(this.baseScale, 5);
            } else {
                styleOverride = (StyleOverride) this.styleOverrides.get(index);
            }
        }
        if (styleOverride == null) {
            return cue;
        }
        Float x = styleOverride.x;
        if (x == null) {
            x = cue.x;
        }
        Float y = styleOverride.y;
        if (y == null) {
            y = cue.y;
        }
        Float size = styleOverride.scale;
        if (size == null) {
            size = cue.size;
        }
        String str = cue.text;
        long j = cue.start;
        long j2 = cue.end;
        CueType cueType = cue.type;
        Alignment alignment = cue.alignment;
        TextStyle textStyle = cue.style;
        return new Cue(str, j, j2, cueType, alignment, textStyle, x, y, size.floatValue());
    }
}
