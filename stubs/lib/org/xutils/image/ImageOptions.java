// Stand-in for xUtils 3's org.xutils.image.ImageOptions, written for this app.
package org.xutils.image;

import android.view.animation.Animation;
import android.widget.ImageView;

public class ImageOptions {

    int width;
    int height;
    Animation animation;
    int loadingDrawableId;
    int failureDrawableId;
    ImageView.ScaleType imageScaleType;
    ImageView.ScaleType placeholderScaleType;

    private ImageOptions() {
    }

    public static class Builder {

        private final ImageOptions options = new ImageOptions();

        /** Decode size: the image is downsampled to about this size. */
        public Builder setSize(int width, int height) {
            options.width = width;
            options.height = height;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            options.animation = animation;
            return this;
        }

        public Builder setLoadingDrawableId(int loadingDrawableId) {
            options.loadingDrawableId = loadingDrawableId;
            return this;
        }

        public Builder setFailureDrawableId(int failureDrawableId) {
            options.failureDrawableId = failureDrawableId;
            return this;
        }

        public Builder setImageScaleType(ImageView.ScaleType imageScaleType) {
            options.imageScaleType = imageScaleType;
            return this;
        }

        public Builder setPlaceholderScaleType(ImageView.ScaleType placeholderScaleType) {
            options.placeholderScaleType = placeholderScaleType;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
