/*
 * Stand-in for the PhotoView attacher bundled with RongCloud IMKit (io.rong.photoview): no zoom or
 * photo taps; the image view keeps its own click handling.
 */
package io.rong.photoview;

import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {
    public PhotoViewAttacher(ImageView imageView) {
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
    }

    public void cleanup() {
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
