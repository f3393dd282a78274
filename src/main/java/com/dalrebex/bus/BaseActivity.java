/*
 * Base activity for screens that share a top bar. A subclass calls setLayoutId before onCreate;
 * onCreate inflates that layout and records the activity. The init helpers then look up bar views
 * by fixed ids, make them visible, and attach text, images or click listeners. setImmerseLayout
 * makes the status bar translucent and sizes the top_bar view to the status bar height so the bar
 * fills the space under it. Each helper returns quietly when the activity has not been created yet
 * or a view is absent from the layout.
 */
package com.dalrebex.bus;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class BaseActivity extends FragmentActivity{
    /**
     * Layout resource passed to setContentView in onCreate, so it must be set before onCreate
     * runs.
     */
    int layoutId;
    /**
     * Set to this at the end of onCreate. Every helper returns early while it is null, so helpers
     * called before onCreate do nothing.
     */
    Activity activity;
    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Reads the platform dimension named status_bar_height. Returns 0 when the identifier lookup
     * gives 0, meaning the resource was not found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        @SuppressLint({ "InternalInsetResource", "DiscouragedApi" }) int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setImmerseLayout(boolean show,int color) {
        // 获取顶部栏视图
        if (activity == null) {
            return;
        }
        View view = activity.findViewById(R.id.top_bar);
        if (view == null) {
            return;
        }
        // Below KitKat nothing is changed, so the bar keeps the height given in its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(this);
            if (show) {
                // The bar height equals the status bar height, so under the translucent status bar
                // the top_bar view shows color there. For example, a 72 px status bar gives a 72
                // px tall bar.
                view.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, statusBarHeight));
                view.setBackgroundColor(getResources().getColor(color));
            } else {
                view.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, 0));
            }
        }
    }
    public void setImmerseLayout(boolean show){
        // Uses the bg_top color resource as the default.
        setImmerseLayout(show, R.color.bg_top);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before activity is set, so the views already exist by the time
        // any helper can pass its null check.
        setContentView(layoutId);
        activity=this;
    }
    public void initRightImg(OnClickListener clickListener, int resId) {
        if (activity == null) {
            return;
        }
        // The listener goes on the container layout, not the image, so the whole right area
        // responds to taps.
        LinearLayout layout_right = (LinearLayout) activity.findViewById(R.id.layout_right);
        ImageView img_right = (ImageView) activity.findViewById(R.id.img_right);
        if (img_right != null) {
            img_right.setVisibility(View.VISIBLE);
            img_right.setImageResource(resId);
        }
        if (layout_right != null) {
            layout_right.setOnClickListener(clickListener);
        }
    }
    public void initMiddleTitle(String title) {
        if (activity == null) {
            return;
        }
        TextView t_title = (TextView) activity.findViewById(R.id.t_title);
        if (t_title != null) {
            t_title.setVisibility(View.VISIBLE);
            t_title.setText(title);
        }
    }
    public void initTitle(String title) {
        if (activity == null) {
            return;
        }
        // Writes into t_content, unlike initMiddleTitle, which uses t_title.
        TextView t_title = (TextView) activity.findViewById(R.id.t_content);
        if (t_title != null) {
            t_title.setVisibility(View.VISIBLE);
            t_title.setText(title);
        }
    }
    public void initRightTitle(String r_title) {
        if (activity == null) {
            return;
        }
        TextView t_right = (TextView) activity.findViewById(R.id.t_right);
        if (t_right != null) {
            t_right.setVisibility(View.VISIBLE);
            t_right.setText(r_title);
        }
    }
    public void initBack(OnClickListener clickListener,int resId) {
        if (activity == null) {
            return;
        }
        LinearLayout layout_back = (LinearLayout) activity.findViewById(R.id.layout_back);
        ImageView imgback = (ImageView) activity.findViewById(R.id.img_back);
        if (imgback != null) {
            imgback.setVisibility(View.VISIBLE);
            imgback.setImageResource(resId);
        }
        if (layout_back != null) {
            layout_back.setOnClickListener(clickListener);
        }
    }
    /**
     * Same as the two-argument form, but keeps whatever back image the layout already has.
     */
    public void initBack(OnClickListener clickListener) {
        if (activity == null) {
            return;
        }
        LinearLayout layout_back = (LinearLayout) activity.findViewById(R.id.layout_back);
        ImageView imgback = (ImageView) activity.findViewById(R.id.img_back);
        if (imgback != null) {
            imgback.setVisibility(View.VISIBLE);
        }
        if (layout_back != null) {
            layout_back.setOnClickListener(clickListener);
        }
    }
}
