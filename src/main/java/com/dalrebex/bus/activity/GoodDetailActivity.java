/*
 * Shows a GoodDetailFragment for one GoodsBean passed in the starting intent. onCreate reads the
 * bean and a hide flag from the extras and hands both to showmainFragment, which sets them on the
 * fragment before placing it in the container.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.bean.GoodsBean;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.user.fragment.GoodDetailFragment;

public class GoodDetailActivity extends BaseActivity{

    private GoodDetailFragment goodDetailFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.base_comment_layout);
        super.onCreate(savedInstanceState);
        // The cast gives null when no "data" extra was put, and that null is handed to the
        // fragment unchanged.
        GoodsBean goodsBean= (GoodsBean) getIntent().getSerializableExtra("data");
        // hide defaults to true when the intent carries no "hide" extra.
        boolean hide=getIntent().getBooleanExtra("hide",true);
        showmainFragment(goodsBean,hide);
    }
    public void showmainFragment(GoodsBean goodsBean,boolean hide) {
        // A restored fragment found by tag keeps its earlier bean and flag; the new values are not
        // applied.
        if (getSupportFragmentManager().findFragmentByTag(GoodDetailFragment.class.getName()) == null) {
            goodDetailFragment = new GoodDetailFragment();
            goodDetailFragment.setGoodsBean(goodsBean);
            goodDetailFragment.setHide(hide);
            goodDetailFragment.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                    super.onClick(fragment, viewId, message);

                }
            });

            getSupportFragmentManager().beginTransaction().replace(R.id.container, goodDetailFragment, GoodDetailFragment.class.getName()).commitAllowingStateLoss();
        }
    }
}
