// Stand-in (replacement) for ChatKit's image loader callback (com.stfalcon.chatkit.commons.ImageLoader,
// com.github.stfalcon:chatkit), not served by any registry here. The app loads each image URL of the
// message list into its view (ChatFragment does it with Picasso).
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url);
}
