/*
 * Shows a text box whose typed reply, together with the stored ict_id, is sent as a replycomment
 * request when the right-hand title action is pressed. On success it shows a toast, calls
 * fragmentCallBack with code 0 and a null message, and pops itself off the back stack. The back
 * button instead finishes the whole activity.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.c.util.ToastUtil;
import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;

/**
 * 回复评价
 */

public class AddPingFragment extends BaseHttpFragment implements View.OnClickListener {
    /**
     * Must be set through setIct_id before a reply is sent; otherwise addData receives null for
     * ict_id.
     */
    String ict_id;
    EditText edit_content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.addp);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        setImmerseLayout(true);
        initMiddleTitle("回复评价");
        edit_content = (EditText)rootView.findViewById(R.id.edit_content);
        initBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        initRightTitle("回复");
        initRightImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addping();
            }
        },0);
    return rootView;
    }

    public String getIct_id() {
        return ict_id;
    }

    public void setIct_id(String ict_id) {
        this.ict_id = ict_id;
    }

    private void addping(){
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.replycomment);
        // The reply text is sent exactly as typed, even when it is empty; nothing here checks it.
        mtParams.addData("ict_reply",edit_content.getText().toString());
        mtParams.addData("ict_id",ict_id);
        httpReq(true, mtParams);
    }


    @Override
    public void onSuccess(MeiTuanRequestParams mtParams, ResultBody resultBody) {
        super.onSuccess(mtParams, resultBody);
        // The biz name is compared first, so responses to other request kinds pass through this
        // handler without side effects.
        if (mtParams.getBiz().equals(HttpURL.BIZ.replycomment)) {
            ToastUtil.showToast(getActivity(),"回复成功！");
            // The host must have set fragmentCallBack before a reply succeeds; if it is null, this
            // call throws NullPointerException and the pop below does not run.
            fragmentCallBack.onClick(this, 0,null);
            getFragmentManager().popBackStack();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }
}
