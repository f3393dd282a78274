// Stand-in for the ImageSelector picker library (not served by any registry): how the picker shows an
// image; Serializable because it travels to the picker in the Intent.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Context context, String path, ImageView imageView);
}
