// Stand-in (replacement) for PhotoView's zoomable image view (com.github.chrisbanes.photoview.PhotoView,
// com.github.chrisbanes:PhotoView), not served by any registry here. The app only puts an image into
// it (Picasso), so it is the plain ImageView it is used as, without pinch zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
