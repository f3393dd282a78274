/*
 * Static helper that binds a URL to an ImageView through xUtils, using one drawable for both
 * loading and failure and center-crop scaling for image and placeholder alike.
 */
package com.dalrebex.bus.util;

import android.widget.ImageView;

import com.c.util.StringUtil;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片绑定工具
 */
public class ImageLoadUitl {


    public static void bind(ImageView imageView, String url, int loadingid) {
        // An empty url is replaced with a bare scheme, so bind always receives a non-empty
        // address.
        if (StringUtil.isStringEmpty(url)) {
            url = "http://";
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(loadingid);
        builder.setFailureDrawableId(loadingid);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        x.image().bind(imageView, url, builder.build());
    }

    public static void bindEmpty(ImageView imageView, String url, int loadingid) {
        bind(imageView, url, loadingid);
    }


}
