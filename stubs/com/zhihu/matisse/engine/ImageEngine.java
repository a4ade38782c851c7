// Stand-in for Matisse's image loading interface (com.zhihu.matisse.engine.ImageEngine).
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    /**
     * 把uri的缩略图(resize x resize)画进imageView
     */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
