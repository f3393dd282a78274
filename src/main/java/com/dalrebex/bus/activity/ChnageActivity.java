/*
 * Hosts one ChangePassFragment in the container of the shared base layout. onCreate gives the
 * layout id to the base class before calling its onCreate, then adds the fragment, whose click
 * callback does nothing beyond the default callback.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.ChangePassFragment;

public class ChnageActivity extends BaseActivity{

    private ChangePassFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.base_comment_layout);
        super.onCreate(savedInstanceState);
        showSettingFragment();
    }
    public void showSettingFragment() {
        // A fragment already carrying this tag, such as one the FragmentManager restored after
        // recreation, is left in place and not created again.
        if (getSupportFragmentManager().findFragmentByTag(ChangePassFragment.class.getName()) == null) {
            fragment = new ChangePassFragment();
            fragment.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                    super.onClick(fragment, viewId, message);
                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, ChangePassFragment.class.getName()).commitAllowingStateLoss();
        }
    }
}
