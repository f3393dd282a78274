/*
 * Places an MdskFragment in the base layout's container during onCreate; the fragment's click
 * callback adds nothing to the default OnFragmentCallBack behaviour.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.MdskFragment;

public class MdskActivity extends BaseActivity{

    private MdskFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is given before super.onCreate, so it is set by the time the base onCreate
        // runs.
        setLayoutId(R.layout.base_comment_layout);
        super.onCreate(savedInstanceState);
        showSettingFragment();
    }
    public void showSettingFragment() {
        if (getSupportFragmentManager().findFragmentByTag(MdskFragment.class.getName()) == null) {
            fragment = new MdskFragment();
            fragment.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                    super.onClick(fragment, viewId, message);
                }
            });
            // The class name doubles as the tag, which is what the findFragmentByTag check above
            // looks for.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, MdskFragment.class.getName()).commitAllowingStateLoss();
        }
    }
}
