/*
 * Runs a two-screen flow: an FklistFragment fills the container, and a click on it stacks an
 * FKYJFragment above it. A click in the FKYJFragment calls ref() on the list fragment through the
 * shared fklistFragment field, which showSettingFragment1 sets before the upper screen can exist.
 * Back pops the upper screen and shows the list again.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.FKYJFragment;
import com.dalrebex.bus.fragment.FklistFragment;

public class FKYJActivity extends BaseActivity{

    private FKYJFragment fragment;
    FklistFragment fklistFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.base_comment_layout);
        super.onCreate(savedInstanceState);
        showSettingFragment1();
    }
    public void showSettingFragment1() {
        if (getSupportFragmentManager().findFragmentByTag(FklistFragment.class.getName()) == null) {
            fklistFragment = new FklistFragment();
            fklistFragment.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                    super.onClick(fragment, viewId, message);
                    showSettingFragment();
                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fklistFragment, FklistFragment.class.getName()).commitAllowingStateLoss();
        }
    }
    public void showSettingFragment() {
        // Does nothing when an FKYJFragment with this tag is already in the manager, so repeated
        // clicks on the list do not stack copies.
        if (getSupportFragmentManager().findFragmentByTag(FKYJFragment.class.getName()) == null) {
            fragment = new FKYJFragment();
            fragment.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                    super.onClick(fragment, viewId, message);
                    fklistFragment.ref();
                }
            });
            // add keeps the list fragment under the new one, and addToBackStack(null) lets the
            // back key remove the new fragment.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, FKYJFragment.class.getName()).addToBackStack(null).commitAllowingStateLoss();
        }
    }
}
