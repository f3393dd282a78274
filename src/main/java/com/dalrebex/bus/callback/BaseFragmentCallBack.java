/*
 * Lets a fragment report an event to its host through onClick, passing itself, an integer code and
 * a message; FragmentEvent holds the codes for back, OK and five button clicks.
 */
package com.dalrebex.bus.callback;

import android.support.v4.app.Fragment;

import com.dalrebex.bus.bean.FragmentMessage;

public interface BaseFragmentCallBack
{
    void onClick(Fragment baseFragment, int what, FragmentMessage msg);

    public static class FragmentEvent
    {
        /**
         * 返回键
         */
        public static final int EVENT_BACK = 1;

        /**
         * 完成
         */
        public static final int EVENT_OK = 2;

        /**
         * 按钮点击注册从21开始
         */
        public static final int EVENT_BUTTON_CLICK1 = 21;
        /**
         * The codes run on from 21, so button n has code 20 + n.
         */
        public static final int EVENT_BUTTON_CLICK2 = 22;
        public static final int EVENT_BUTTON_CLICK3 = 23;
        public static final int EVENT_BUTTON_CLICK4 = 24;
        public static final int EVENT_BUTTON_CLICK5 = 25;

    }
}
