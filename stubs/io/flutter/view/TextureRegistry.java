/*
 * Stand-in for the Flutter engine's texture registry: a SurfaceProducer gives the app a surface
 * whose frames the engine shows as a texture. SurfaceTextureProducer makes its surface from a
 * SurfaceTexture; each new size gets a new surface.
 */
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface TextureRegistry {
    interface SurfaceProducer {
        /** Hears when the producer's surface is made and when it goes. */
        interface Callback {
            void onSurfaceCreated();

            void onSurfaceDestroyed();
        }

        long id();

        int getWidth();

        int getHeight();

        void setSize(int width, int height);

        Surface getSurface();

        void setCallback(Callback callback);

        void release();
    }

    final class SurfaceTextureProducer implements SurfaceProducer {
        private final long id;
        private int width;
        private int height;
        private SurfaceTexture texture;
        private Surface surface;
        private Callback callback;

        public SurfaceTextureProducer(long id) {
            this.id = id;
        }

        @Override
        public long id() {
            return id;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        /** Drops the surface of the old size, then makes one of the new size. */
        @Override
        public void setSize(int width, int height) {
            release();
            this.width = width;
            this.height = height;
            texture = new SurfaceTexture(false);
            texture.setDefaultBufferSize(width, height);
            surface = new Surface(texture);
            callback.onSurfaceCreated();
        }

        /** The surface, or null before the first setSize and after release. */
        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void release() {
            if (surface != null) {
                surface.release();
                texture.release();
                surface = null;
                callback.onSurfaceDestroyed();
            }
        }
    }
}
