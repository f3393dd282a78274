/*
 * Shows a list of picture URLs as square tiles in a FlowLayout, columnCount tiles per row. Both
 * constructors inflate R.layout.four and keep its FlowLayout. setPingPictures then computes the
 * row count, sets the container's height to fit those rows, clears the old tiles and adds one
 * square image tile per picture, loaded through ImageLoadUitl with a placeholder. The context must
 * be an Activity, because the tile width comes from the window width.
 */
package com.dalrebex.bus.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.c.util.SystemUtil;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.PingPicture;
import com.dalrebex.bus.util.ImageLoadUitl;

import java.util.ArrayList;

/**
 * 以多列网格形式展示多张图片
 */
public class ShowPictureView extends RelativeLayout {
    /**
     * Container for the tiles; emptied and refilled on every setPingPictures.
     */
    FlowLayout bg_contain;
    Context context;
    /**
     * 每行的列数
     */
    int columnCount = 5;

    /**
     * 行数
     */
    int line = 0;


    /**
     * 图片数据
     */
    ArrayList<PingPicture> pingPictures = new ArrayList<PingPicture>();


    public ShowPictureView(Context context) {
        super(context);
        init();
        View v = LayoutInflater.from(context).inflate(R.layout.four, null, false);
        initview(context, v);
        addView(v);
    }

    public ShowPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        View v = LayoutInflater.from(context).inflate(R.layout.four, null, false);
        initview(context, v);
        addView(v);

    }

    /**
     * 获取最大列数
     *
     * @return
     */
    public int getMax() {
        return columnCount;
    }

    /**
     * 设置最大显示列
     *
     * @param max
     */
    public void setMax(int max) {
        // Takes effect only on the next setPingPictures, and must be positive because that method
        // divides by it.
        this.columnCount = max;
    }


    public ArrayList<PingPicture> getPingPictures() {
        return pingPictures;
    }

    public void setPingPictures(ArrayList<PingPicture> pingPictures) {
        this.pingPictures = pingPictures;
        if (pingPictures.size() != 0) {
            // Ceiling division: 7 pictures in 5 columns give 1 full row plus a remainder, so 2
            // rows.
            int c = pingPictures.size() / columnCount;
            if (pingPictures.size() % columnCount != 0) {
                c++;
            }
            line = c;
        } else {
            line = 0;
        }

        // 动态修改bg_contain的高度
        int padinglr = getPaddingLeft() + getPaddingRight();
        int toppading = getResources().getDimensionPixelOffset(R.dimen.size_5dp);
        int width = SystemUtil.getWindowWidth((Activity) context) - padinglr;
        // Height is rows times the tile width plus one size_5dp gap above each row and one below
        // the last. Example: a width of 1000 px, 5 columns, 2 rows and a 10 px gap give 200*2 +
        // 10*3 = 430. An empty list still gets the height of one gap.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) ((1.0 * width / (columnCount) * line) + (1.0 * toppading * (line + 1))));
        bg_contain.setLayoutParams(layoutParams);
        // 清空bg_contain的View
        bg_contain.removeAllViews();
        // 然后添加图片
        for (PingPicture pingPicture : pingPictures) {
            // The tile side uses integer division (1003/5 = 200), while the height above uses
            // floating division.
            addItem(context, pingPicture, (width / (columnCount)));
        }

    }

    public void init() {
    }

    /**
     * 初始化view
     *
     * @param context
     * @param v
     */
    private void initview(Context context, View v) {
        this.context = context;
        bg_contain = (FlowLayout) v.findViewById(R.id.bg_contian);
    }

    private View addItem(Context context, PingPicture pingPicture, int viewwidth) {
        // Width and height are both viewwidth, so every tile is square.
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(viewwidth, viewwidth);
        View vitem = LayoutInflater.from(context).inflate(R.layout.fouritem, null, false);
        ImageView imageView = (ImageView) vitem.findViewById(R.id.bg_img1);
        ImageLoadUitl.bind(imageView, pingPicture.getUrl(), R.drawable.lusuo);
        vitem.setLayoutParams(layoutParams);
        bg_contain.addView(vitem);
        return vitem;
    }
}
