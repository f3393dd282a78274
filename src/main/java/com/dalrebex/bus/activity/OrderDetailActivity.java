/*
 * Shows an OrderDetailFragment for an order identified by two strings from the starting intent; no
 * click callback is set on it.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.fragment.OrderDetailFragment;

public class OrderDetailActivity extends BaseActivity{

    OrderDetailFragment orderFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.base_comment_layout);
        super.onCreate(savedInstanceState);
        // Extra "data" becomes sor_consumer_code and "data2" becomes sor_id; a missing extra
        // arrives as null.
        showSaveOrderfragment((String) getIntent().getSerializableExtra("data"), (String) getIntent().getSerializableExtra("data2"));
    }
    public void showSaveOrderfragment(String sor_consumer_code, String sor_id) {
        if (getSupportFragmentManager().findFragmentByTag(OrderDetailFragment.class.getName()) == null) {
            orderFragment = new OrderDetailFragment();
            // Null ids are replaced by empty strings before being set, so the fragment is not
            // given null for either value.
            sor_id=sor_id==null?"":sor_id;
            orderFragment.setSor_id(sor_id);
            sor_consumer_code=sor_consumer_code==null?"":sor_consumer_code;
            orderFragment.setSor_consumer_code(sor_consumer_code);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, orderFragment, OrderDetailFragment.class.getName()).commitAllowingStateLoss();
        }
    }
}
