/*
 * Builds the settings screen: it inflates the settings layout through the base fragment, turns on
 * the immersive layout, sets the title and makes the back control finish the hosting activity. The
 * upload-head row is found in the inflated view and registered with this fragment as its click
 * listener, so clicks on it arrive in onClick.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalrebex.bus.BaseFragment;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;

import org.xutils.common.Callback;

public class MySettingFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.mysetting);
        // The layout id is set before super.onCreateView is called, and the view that call returns
        // is the one searched below.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setImmerseLayout(true);
        r_upload_head = (RelativeLayout) v.findViewById(R.id.r_upload_head);
        r_upload_head.setOnClickListener(this);
        initMiddleTitle(getString(R.string.set));
        initBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return v;
    }

    /**
     * Null until onCreateView has found the row in the inflated layout.
     */
    RelativeLayout r_upload_head;

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the upload-head row is the only view this fragment registers.
        switch (v.getId()) {
            case R.id.r_upload_head:
                break;
        }
    }

    @Override
    public void onSuccess(MeiTuanRequestParams mtParams, ResultBody resultBody) {

    }

    @Override
    public void onCancelled(MeiTuanRequestParams mtParams, Callback.CancelledException cancelledException) {

    }

    @Override
    public void onError(MeiTuanRequestParams mtParams, Throwable t, boolean isOnCallback) {

    }

    @Override
    public void onFinished(MeiTuanRequestParams mtParams) {

    }

    @Override
    public void onFailed(MeiTuanRequestParams mtParams, ResultBody resultBody) {

    }

}
