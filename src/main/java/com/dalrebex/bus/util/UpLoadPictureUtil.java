/*
 * Holds one lazily created instance, returned by getIns; the class has no other members.
 */
package com.dalrebex.bus.util;

/**
 * 图片上传工具类
 * */
public class UpLoadPictureUtil {
    static UpLoadPictureUtil upLoadPictureUtil;

    public static UpLoadPictureUtil getIns(){
        if (upLoadPictureUtil==null){
            upLoadPictureUtil=new UpLoadPictureUtil();
        }
        return upLoadPictureUtil;
    }
}
