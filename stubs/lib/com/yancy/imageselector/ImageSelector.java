// Stand-in for the ImageSelector picker library (not served by any registry): opens the picker for
// result (requestCode 1002) with the config's fields as extras.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    public static final int IMAGE_REQUEST_CODE = 1002;

    public static void open(Activity activity, ImageConfig config) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_LOADER, config.imageLoader);
        intent.putExtra(ImageSelectorActivity.EXTRA_STEEP_COLOR, config.steepToolBarColor);
        intent.putExtra(ImageSelectorActivity.EXTRA_TITLE_BG_COLOR, config.titleBgColor);
        intent.putExtra(ImageSelectorActivity.EXTRA_SUBMIT_COLOR, config.titleSubmitTextColor);
        intent.putExtra(ImageSelectorActivity.EXTRA_TITLE_COLOR, config.titleTextColor);
        intent.putExtra(ImageSelectorActivity.EXTRA_CROP, config.crop);
        intent.putExtra(ImageSelectorActivity.EXTRA_MUTI, config.mutiSelect);
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX, config.maxSize);
        intent.putExtra(ImageSelectorActivity.EXTRA_CAMERA, config.showCamera);
        intent.putStringArrayListExtra(ImageSelectorActivity.EXTRA_PATHS, config.pathList);
        intent.putExtra(ImageSelectorActivity.EXTRA_FILE_PATH, config.filePath);
        activity.startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }
}
