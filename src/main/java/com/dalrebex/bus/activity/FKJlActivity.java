/*
 * Shows an FkjlFragment filled with two strings taken from the starting intent. onCreate reads the
 * extras "data1" and "data2" and passes them to showSettingFragment, which sets them on the
 * fragment before committing it into the container.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.FkjlFragment;

public class FKJlActivity extends BaseActivity{

    private FkjlFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.base_comment_layout);
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for a missing key, so absent extras reach the fragment as
        // null values.
        showSettingFragment(getIntent().getStringExtra("data1"),getIntent().getStringExtra("data2"));
    }
    public void showSettingFragment(String dfa_total,String next_time) {
        // When a fragment with this tag already exists the extras are not applied again; the
        // existing fragment keeps its own values.
        if (getSupportFragmentManager().findFragmentByTag(FkjlFragment.class.getName()) == null) {
            fragment = new FkjlFragment();
            // "data2" becomes the fragment's next_time; "data1" becomes dfa_total.
            fragment.setNext_time(next_time);
            fragment.setDfa_total(dfa_total);
            fragment.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                    super.onClick(fragment, viewId, message);
                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, FkjlFragment.class.getName()).commitAllowingStateLoss();
        }
    }
}
