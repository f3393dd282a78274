// Stand-in for the ImageSelector picker library (not served by any registry): the picker's settings.
package com.yancy.imageselector;

import android.graphics.Color;

import java.util.ArrayList;

public class ImageConfig {

    final ImageLoader imageLoader;
    final int steepToolBarColor;
    final int titleBgColor;
    final int titleSubmitTextColor;
    final int titleTextColor;
    final boolean crop;
    final boolean mutiSelect;
    final int maxSize;
    final boolean showCamera;
    final ArrayList<String> pathList;
    final String filePath;

    private ImageConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        steepToolBarColor = builder.steepToolBarColor;
        titleBgColor = builder.titleBgColor;
        titleSubmitTextColor = builder.titleSubmitTextColor;
        titleTextColor = builder.titleTextColor;
        crop = builder.crop;
        mutiSelect = builder.mutiSelect;
        maxSize = builder.maxSize;
        showCamera = builder.showCamera;
        pathList = builder.pathList;
        filePath = builder.filePath;
    }

    public static class Builder {

        private final ImageLoader imageLoader;
        private int steepToolBarColor = Color.BLACK;
        private int titleBgColor = Color.BLACK;
        private int titleSubmitTextColor = Color.WHITE;
        private int titleTextColor = Color.WHITE;
        private boolean crop;
        private boolean mutiSelect = true;
        private int maxSize = 9;
        private boolean showCamera;
        private ArrayList<String> pathList = new ArrayList<String>();
        private String filePath;

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public Builder steepToolBarColor(int color) {
            steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        /** The stand-in does not crop: the picked file is returned as is. */
        public Builder crop() {
            crop = true;
            return this;
        }

        public Builder singleSelect() {
            mutiSelect = false;
            return this;
        }

        public Builder mutiSelect() {
            mutiSelect = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int size) {
            maxSize = size;
            return this;
        }

        /** The stand-in has no camera entry; kept for the caller. */
        public Builder showCamera() {
            showCamera = true;
            return this;
        }

        /** Preselected paths (multi mode). */
        public Builder pathList(ArrayList<String> list) {
            pathList = list;
            return this;
        }

        /** Folder for camera shots; unused by the stand-in. */
        public Builder filePath(String path) {
            filePath = path;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
