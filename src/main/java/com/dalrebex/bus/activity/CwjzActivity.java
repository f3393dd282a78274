/*
 * Shows a CwjkFragment as the only screen, placed in the container of the base comment layout once
 * onCreate has run. The fragment's click callback does no more than call the default
 * OnFragmentCallBack handling.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.CwjkFragment;

public class CwjzActivity extends BaseActivity{

    private CwjkFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.base_comment_layout);
        super.onCreate(savedInstanceState);
        showSettingFragment();
    }
    public void showSettingFragment() {
        if (getSupportFragmentManager().findFragmentByTag(CwjkFragment.class.getName()) == null) {
            fragment = new CwjkFragment();
            fragment.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                    super.onClick(fragment, viewId, message);
                }
            });
            // replace clears whatever sits in the container, and commitAllowingStateLoss still
            // commits if the activity state was already saved, at the cost of the change being
            // lost on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, CwjkFragment.class.getName()).commitAllowingStateLoss();
        }
    }
}
