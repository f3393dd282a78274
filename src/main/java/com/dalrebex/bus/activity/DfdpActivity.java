/*
 * Puts a DfpjFragment into the base layout's container when created; nothing else is shown and its
 * click callback only runs the default OnFragmentCallBack code.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.DfpjFragment;

public class DfdpActivity extends BaseActivity{

    private DfpjFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the layout id is already known when BaseActivity's onCreate
        // runs.
        setLayoutId(R.layout.base_comment_layout);
        super.onCreate(savedInstanceState);
        showSettingFragment();
    }
    public void showSettingFragment() {
        // Skipping creation when the tag is found keeps a restored fragment from being duplicated;
        // the field is then left null.
        if (getSupportFragmentManager().findFragmentByTag(DfpjFragment.class.getName()) == null) {
            fragment = new DfpjFragment();
            fragment.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                    super.onClick(fragment, viewId, message);
                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, DfpjFragment.class.getName()).commitAllowingStateLoss();
        }
    }
}
