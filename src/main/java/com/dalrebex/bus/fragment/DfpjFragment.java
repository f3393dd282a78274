/*
 * Shows a screen titled 低分评价 on the layout_dfpj layout. Its only behaviour is a back button that
 * finishes the host activity; it sends no requests, and its click handler acts on no view ids.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.R;

/**
 * 低分评价
 */
public class DfpjFragment extends BaseHttpFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.layout_dfpj);
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setImmerseLayout(true);
        initMiddleTitle("低分评价");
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

            default:
                break;
        }

    }
}
