/*
 * Shows a showFragment that receives the "url" extra from the starting intent, added to the
 * container without a back stack entry.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.fragment.showFragment;

public class ShowActivity extends BaseActivity{

    /**
     * The field and the class share a name; Java reads it as the class in new and .class, and as
     * this field in showFragment.setUrl.
     */
    showFragment showFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.base_comment_layout);
        super.onCreate(savedInstanceState);
        showAddFragment();
    }
    public void showAddFragment() {
        if (getSupportFragmentManager().findFragmentByTag(showFragment.class.getName()) == null) {
            showFragment=new showFragment();
            showFragment.setUrl(getIntent().getStringExtra("url"));
            getSupportFragmentManager().beginTransaction().add(R.id.container, showFragment, showFragment.class.getName()).commitAllowingStateLoss();
        }
    }
}
