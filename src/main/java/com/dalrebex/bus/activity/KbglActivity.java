/*
 * Runs a list screen and an add screen in one container. KbManageFragment is shown first; its
 * click passes the message text to showAddPingFragment, which stacks an AddPingFragment with that
 * text as its ict id. A click in AddPingFragment calls ref() on the manage fragment held in the
 * fragment field.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.AddPingFragment;
import com.dalrebex.bus.fragment.KbManageFragment;

public class KbglActivity extends BaseActivity{

    private KbManageFragment fragment;
    AddPingFragment pingFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.base_comment_layout);
        super.onCreate(savedInstanceState);
        showSettingFragment();
    }
    public void showAddPingFragment(String data1) {
        if (getSupportFragmentManager().findFragmentByTag(AddPingFragment.class.getName()) == null) {
            pingFragment = new AddPingFragment();
            pingFragment.setIct_id(data1);
            pingFragment.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment f, int viewId, FragmentMessage message) {
                    super.onClick(f, viewId, message);
                    fragment.ref();
                }
            });
            // Added on the back stack above the manage fragment, so back returns to the list.
            getSupportFragmentManager().beginTransaction().add(R.id.container, pingFragment, AddPingFragment.class.getName()).addToBackStack(null).commitAllowingStateLoss();
        }
    }
    public void showSettingFragment() {
        if (getSupportFragmentManager().findFragmentByTag(KbManageFragment.class.getName()) == null) {
            fragment = new KbManageFragment();
            fragment.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                    super.onClick(fragment, viewId, message);
                    // Example: a message whose getMsg() is "7" opens AddPingFragment with ict id
                    // "7", unless one is already shown.
                    showAddPingFragment(message.getMsg());
                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, KbManageFragment.class.getName()).commitAllowingStateLoss();
        }
    }
}
