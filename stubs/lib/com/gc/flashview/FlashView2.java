// Stand-in for the FlashView banner library (not served by any registry): the banner of the item
// detail screen, the same pager as FlashView (no click listener is set on it).
package com.gc.flashview;

import android.content.Context;
import android.util.AttributeSet;

public class FlashView2 extends FlashView {

    public FlashView2(Context context) {
        super(context);
    }

    public FlashView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
