/*
 * Stand-in for the media engine's GL helpers (no GL context runs here): textures are ids handed
 * out in order, and an upload keeps the bitmap it was given under its texture id.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.HashMap;

public final class GlUtil {
    public static final HashMap<Integer, Bitmap> textures = new HashMap<>();
    private static int lastTextureId;

    private GlUtil() {
    }

    public static float[] createIdentityMatrix() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    public static synchronized int createTexture() throws GlException {
        return ++lastTextureId;
    }

    public static synchronized void uploadBitmap(int textureId, Bitmap bitmap) throws GlException {
        if (bitmap.isRecycled()) {
            throw new GlException("Recycled bitmap for texture " + textureId);
        }
        textures.put(textureId, bitmap);
    }

    public static void checkGlError() throws GlException {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new GlException("glError: " + error);
        }
    }
}
