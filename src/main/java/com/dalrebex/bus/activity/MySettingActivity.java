/*
 * Shows a MySettingFragment as the single screen of this activity, placed into the container of
 * the shared base layout once onCreate runs; its callback forwards clicks to the default handling
 * only.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.MySettingFragment;

public class MySettingActivity extends BaseActivity{

    private MySettingFragment mySettingFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.base_comment_layout);
        super.onCreate(savedInstanceState);
        showSettingFragment();
    }
    public void showSettingFragment() {
        // Using the class name as tag means a restored MySettingFragment is detected here and not
        // added a second time.
        if (getSupportFragmentManager().findFragmentByTag(MySettingFragment.class.getName()) == null) {
            mySettingFragment = new MySettingFragment();
            mySettingFragment.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                    super.onClick(fragment, viewId, message);
                }
            });
            // replace removes anything already in the container before the new fragment is shown.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, mySettingFragment, MySettingFragment.class.getName()).commitAllowingStateLoss();
        }
    }
}
