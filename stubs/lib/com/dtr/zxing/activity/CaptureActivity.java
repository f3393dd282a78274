// Stand-in for the zxing scanner library's CaptureActivity (not served by any registry): a plain screen
// saying that no camera is available; back closes it.
package com.dtr.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("扫码验券");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        TextView text = new TextView(this);
        text.setText("此设备没有可用的相机，无法扫码。");
        text.setGravity(Gravity.CENTER);
        text.setPadding(pad, pad, pad, pad);
        root.addView(text);
        setContentView(root);
    }
}
