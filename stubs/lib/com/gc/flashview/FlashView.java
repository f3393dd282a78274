// Stand-in for the FlashView banner library (not served by any registry): a ViewPager with one image
// page per IndexGG (its adr_photo); a tap on page i calls the listener with i. No auto-scroll.
package com.gc.flashview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrebex.bus.bean.IndexGG;
import com.dalrebex.bus.util.ImageLoadUitl;
import com.gc.flashview.listener.FlashViewListener;

import java.util.ArrayList;
import java.util.List;

public class FlashView extends FrameLayout {

    private final List<IndexGG> items = new ArrayList<IndexGG>();
    private final PagerAdapter adapter;
    private FlashViewListener listener;

    public FlashView(Context context) {
        this(context, null);
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewPager pager = new ViewPager(context);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                ImageLoadUitl.bind(image, items.get(position).getAdr_photo(), 0);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // pages are rebuilt whenever the list changes
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The page transition effect; the stand-in has only the plain slide. */
    public void setEffect(int effect) {
    }

    public void setOnPageClickListener(FlashViewListener listener) {
        this.listener = listener;
    }

    /** Shows one page per item; a null list shows none. */
    public void setImageUris(List<IndexGG> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}
