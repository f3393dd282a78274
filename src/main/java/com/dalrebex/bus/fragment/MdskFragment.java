/*
 * Sets up the collect-payment screen's layout, immersive mode, centre title and back action. The
 * back action closes the host activity. Its click handler switches on the view id but has no
 * cases.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.R;

//买单收款
public class MdskFragment extends BaseHttpFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.layout_mdsk);
        View v = super.onCreateView(inflater, container, savedInstanceState);

        setImmerseLayout(true);
        initMiddleTitle("\u4e70\u5355\u6536\u6b3e");

        // The back button finishes the whole host activity, not just this fragment.
        initBack(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


}
