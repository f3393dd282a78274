// Stand-in for the PullScrollView library (not served by any registry): a plain ScrollView with the
// library's OnTurnListener interface.
package com.markmao.pullscrollview.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullScrollView extends ScrollView {

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTurnListener {
        void onTurn();
    }
}
