/*
 * Stand-in for the media engine's GL helpers (no GL context runs here): textures are ids handed
 * out in order, and an upload checks the bitmap it is given.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

public final class GlUtil {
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
    }

    public static void checkGlError() throws GlException {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new GlException("glError: " + error);
        }
    }
}
