/*
 * Opens an image picker in one of three setups and passes the chosen file paths to the subclass's
 * getBitmap when onActivityResult receives them. Two setups pick one image with cropping and a
 * camera option. The third allows up to five images and passes in a list of paths chosen earlier.
 * uploadPicture sends one file as the image field of a photo_upload request and stores its path as
 * the request's message.
 */
package com.dalrebex.bus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.util.GlideLoader;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseCutPictureFragmentNew extends BaseHttpFragment {


    /**
     * Receives the selected paths only on the RESULT_OK path with a non-null Intent; cancelled
     * picks never reach it.
     */
    public abstract void getBitmap(List<String> bitmap);

    public void uploadPicture(String path) {
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.photo_upload);
        // The local path goes with the request as its message, so code handling the response can
        // read which file was sent.
        mtParams.setMsg(path);
        mtParams.setProgressContent("正在上传图片...");
        // The File is built straight from the path; nothing here checks that it exists.
        mtParams.addData("image", new File(path));
        httpReq(true, mtParams);
    }



    /**
     * Same as startGetBitmapONe except that it passes a new empty pathList explicitly.
     */
    public void startGetBitmapEmpty(){
        ImageConfig imageConfig
                = new ImageConfig.Builder(
                // 图片加载器
                new GlideLoader())
                // 状态栏的颜色
                .steepToolBarColor(getResources().getColor(R.color.bg_top))
                // 标题的背景颜色
                .titleBgColor(getResources().getColor(R.color.bg_top))
                // 提交按钮字体的颜色
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                // 标题颜色
                .titleTextColor(getResources().getColor(R.color.white))
                .crop()
                .singleSelect()
                .showCamera()
                .pathList(new ArrayList<String>())
                .filePath("/ImageSelector/Pictures")
                .build();
        ImageSelector.open(getActivity(), imageConfig);
    }
    public void startGetBitmapONe(){
        ImageConfig imageConfig
                = new ImageConfig.Builder(
                // 图片加载器
                new GlideLoader())
                // 状态栏的颜色
                .steepToolBarColor(getResources().getColor(R.color.bg_top))
                // 标题的背景颜色
                .titleBgColor(getResources().getColor(R.color.bg_top))
                // 提交按钮字体的颜色
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                // 标题颜色
                .titleTextColor(getResources().getColor(R.color.white))
                .crop()
                .singleSelect()
                .showCamera()
                .filePath("/ImageSelector/Pictures")
                .build();
        ImageSelector.open(getActivity(), imageConfig);
    }

    /**
     * Allows up to five pictures and uses a different toolbar and title color. pathList is handed
     * to the picker, but getBitmap receives the list returned in the result, not this one.
     */
    public void startGetBitmap(ArrayList<String> pathList){
        ImageConfig imageConfig
                = new ImageConfig.Builder(
                // 图片加载器
                new GlideLoader())
                // 状态栏的颜色
                .steepToolBarColor(getResources().getColor(R.color.bg_red_unselect2))
                // 标题的背景颜色
                .titleBgColor(getResources().getColor(R.color.bg_red_unselect2))
                // 提交按钮字体的颜色
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                // 标题颜色
                .titleTextColor(getResources().getColor(R.color.white))
                .mutiSelect()
                .mutiSelectMaxSize(5)
                .showCamera()
                .pathList(pathList)
                .filePath("/ImageSelector/Pictures")
                .build();
        ImageSelector.open(getActivity(), imageConfig);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base call runs first for every result, so results for other request codes still
        // reach the parent's handling.
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择返回
        if (requestCode == ImageSelector.IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A null Intent is ignored even when the result is RESULT_OK, so getBitmap is not
            // called.
            if (data != null) {
                // The paths come from the select_result string-list extra of the picker's returned
                // Intent.
                List<String> pathList = data.getStringArrayListExtra("select_result");
                getBitmap(pathList);
                for (String path : pathList) {
                    // Each path is logged under the ImagePathList tag after the subclass has
                    // already been given the list.
                    Log.i("ImagePathList", path);
                }
            }
        }
    }
}
