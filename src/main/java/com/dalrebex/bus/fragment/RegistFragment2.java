/*
 * Collects the shop's name and address plus an optional photo, then registers. OK checks both
 * texts; if a picked photo has not been uploaded yet, it calls uploadPicture, and the photo_upload
 * reply sets photoUrl and calls regist; otherwise regist runs at once. setTypeBean must be called
 * before the view is created, because onCreateView reads the type name from it.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.util.StringUtil;
import com.c.util.ToastUtil;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.bean.TypeBean;
import com.dalrebex.bus.util.ImageLoadUitl;

import java.util.List;

import org.json.JSONArray;

/**
 * Last registration step: the shop's name, address and one photo. The account fields (phone, SMS
 * code, username, password) and the chosen type come in the TypeBean from RregistFragment. A
 * successful register calls fragmentCallBack, which makes RegistActivity finish.
 */
public class RegistFragment2 extends BaseCutPictureFragmentNew implements View.OnClickListener {

    /**
     * Supplies the type id and every account field that regist sends.
     */
    TypeBean typeBean;
    TextView t_type, t_ok;
    EditText edit_name, edit_address;
    ImageView img1;
    /**
     * Local path of the picked photo, and its server URL once uploaded (null until then).
     */
    String path;
    String photoUrl;

    public void setTypeBean(TypeBean typeBean) {
        this.typeBean = typeBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.regist2);
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setImmerseLayout(true);
        initBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back returns to the previous registration step instead of closing the activity.
                getFragmentManager().popBackStack();
            }
        });
        initTitle("注册");
        initProgressView(getActivity(), v, inflater, R.id.container);
        t_type = (TextView) v.findViewById(R.id.t_type);
        edit_name = (EditText) v.findViewById(R.id.edit_name);
        edit_address = (EditText) v.findViewById(R.id.edit_address);
        img1 = (ImageView) v.findViewById(R.id.img1);
        t_ok = (TextView) v.findViewById(R.id.t_ok);
        t_type.setText(typeBean.getName());
        img1.setOnClickListener(this);
        t_ok.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img1:
                // Single-photo picker; the result comes back through getBitmap.
                startGetBitmapONe();
                break;
            case R.id.t_ok:
                if (StringUtil.isStringEmpty(edit_name.getText().toString())) {
                    ToastUtil.showToastCenter(getActivity(), "店铺名称不能为空！");
                    return;
                }
                if (StringUtil.isStringEmpty(edit_address.getText().toString())) {
                    ToastUtil.showToastCenter(getActivity(), "店铺地址不能为空！");
                    return;
                }
                // The photo goes up first; its onSuccess then sends the register request.
                if (path != null && photoUrl == null) {
                    uploadPicture(path);
                } else {
                    // Reached when no photo is picked, or when the picked photo already has a URL;
                    // after a failed register, for example, the next tap skips the upload.
                    regist();
                }
                break;
        }
    }

    private void regist() {
        // The photo is optional; without one, dsp_photo is sent as an empty array.
        JSONArray array = new JSONArray();
        if (photoUrl != null) {
            // Sent relative to rootPath, as MdManageFragment.getAllSend does.
            array.put(photoUrl.replace(HttpURL.rootPath, ""));
        }
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.register);
        mtParams.addData("username", typeBean.getUsername());
        mtParams.addData("password", typeBean.getPassword());
        mtParams.addData("mobile", typeBean.getPhone());
        // The SMS code entered in an earlier step travels in TypeBean.code.
        mtParams.addData("smsCode", typeBean.getCode());
        mtParams.addData("dsp_type_id", typeBean.getId());
        mtParams.addData("dsp_name", edit_name.getText().toString());
        mtParams.addData("dsp_address", edit_address.getText().toString());
        mtParams.addData("dsp_photo", array);
        httpReq(true, mtParams);
    }

    @Override
    public void onSuccess(final MeiTuanRequestParams mtParams, ResultBody resultBody) {
        super.onSuccess(mtParams, resultBody);
        if (HttpURL.BIZ.photo_upload.equals(mtParams.getBiz())) {
            JSONArray arr = resultBody.getData().optJSONArray("image_items");
            // As in ZzsdFragment, the last URL is kept.
            final String url = arr.optString(arr.length() - 1);
            runUi(new Runnable() {
                @Override
                public void run() {
                    // A photo picked again during the upload is left for the next tap.
                    if (mtParams.getMsg().equals(path)) {
                        // Once photoUrl is set, another tap on OK goes straight to regist without
                        // uploading again.
                        photoUrl = url;
                        regist();
                    }
                }
            });
        } else if (HttpURL.BIZ.register.equals(mtParams.getBiz())) {
            runUi(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastCenter(getActivity(), "注册成功！");
                    // The empty FragmentMessage carries nothing; the view id alone tells the host
                    // which action finished.
                    fragmentCallBack.onClick(RegistFragment2.this, R.id.t_ok, new FragmentMessage());
                }
            });
        }
    }

    @Override
    public void getBitmap(List<String> bitmaps) {
        // An empty list keeps the previous photo and its URL.
        if (bitmaps.size() > 0) {
            path = bitmaps.get(0);
            // A new pick discards the old upload, so the next OK uploads again.
            photoUrl = null;
            ImageLoadUitl.bind(img1, path, R.drawable.lusuo);
        }
    }
}
