/*
 * Bottom menu built in code: callers create it, add items, set the listener and options, then call
 * showMenu, which builds a fresh Dialog from the current settings each time. Items are white
 * rounded buttons stacked in a padded vertical panel, followed by the cancel button, and the
 * dialog window is transparent, full width and pinned to the bottom.
 */
package com.dalrebex.bus.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An iOS-style menu sliding from the bottom: one button per item, then a cancel button.
 * Tapping an item closes the menu and reports the item's 0-based position; cancel, back and a
 * touch outside (if allowed) close it without reporting.
 */
public class ActionSheet {
    private final Context context;
    private final List<String> items = new ArrayList<String>();
    private String cancelTitle = "取消";
    /**
     * May stay null; item taps then only close the menu.
     */
    private MenuItemClickListener itemClickListener;
    private boolean cancelableOnTouchOutside = true;
    /**
     * Created by showMenu; the button handlers dismiss it through this field.
     */
    private Dialog dialog;

    public ActionSheet(Context context) {
        this.context = context;
    }

    /**
     * Takes effect at the next showMenu; changing it while the menu is showing has no effect.
     */
    public void setCancelButtonTitle(String title) {
        this.cancelTitle = title;
    }

    /**
     * Items are appended, so repeated calls add up, and positions count across all calls in the
     * order the items were added.
     */
    public void addItems(String... titles) {
        for (String title : titles) {
            items.add(title);
        }
    }

    public void setItemClickListener(MenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setCancelableOnTouchMenuOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
    }

    public void showMenu() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int gap = dp(8);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(gap, gap, gap, gap);

        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each listener reports its own index.
            final int position = i;
            Button item = createButton(items.get(i), Color.rgb(0, 122, 255));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is already closing by the time the listener runs.
                    dialog.dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
            // Items are 1 pixel apart, and the first one sits flush with the padding.
            lp.topMargin = i == 0 ? 0 : 1;
            panel.addView(item, lp);
        }

        Button cancel = createButton(cancelTitle, Color.rgb(255, 59, 48));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        // Cancel is set apart from the items by the same 8dp gap as the padding, or by none when
        // there are no items.
        lp.topMargin = items.isEmpty() ? 0 : gap;
        panel.addView(cancel, lp);

        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        Window window = dialog.getWindow();
        // A transparent window background shows the rounded buttons without the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private Button createButton(String text, int textColor) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setBackground(bg);
        return button;
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to nearest: at density 2.0, dp(8) is 16 and dp(48) is
        // 96; at 1.5, dp(8) is 12.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Called only for item taps, never for cancel.
     */
    public interface MenuItemClickListener {
        void onItemClick(int itemPosition);
    }
}
