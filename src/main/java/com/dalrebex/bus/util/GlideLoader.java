/*
 * Adapts the image selector's ImageLoader interface to the xUtils image module, so the picker's
 * thumbnails load through xUtils.
 */
package com.dalrebex.bus.util;

import android.content.Context;
import android.widget.ImageView;

import com.yancy.imageselector.ImageLoader;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {

        // Each image is requested at 200 by 200 with no animation.
        x.image().bind(imageView, path, new ImageOptions.Builder()
                .setSize(200,200)
                .setAnimation(null)
                .build());
    }
}
