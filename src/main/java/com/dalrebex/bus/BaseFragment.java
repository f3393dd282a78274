/*
 * Abstract base for fragments that inflate a layout by id, decorate a shared top bar, overlay a
 * progress ring, open share intents and simple dialogs, and react to connectivity and location
 * broadcasts. onCreate registers an inner receiver on the host activity, and onDestroy unregisters
 * it; in between, broadcasts are turned into onNetworkChange or onLocationChange calls.
 * onCreateView sets rootView, which every bar helper searches, so those helpers do nothing until
 * the view exists. The progress overlay only works after initProgressView has inflated it. The
 * five abstract request callbacks are where subclasses receive request outcomes.
 */
package com.dalrebex.bus;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.c.util.StringUtil;
import com.c.util.SystemUtil;
import com.c.util.ToastUtil;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.view.ActionSheet;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.Callback;

public abstract class BaseFragment extends Fragment
{

    View rootView;
    /**
     * Custom broadcast action matched in MyReceive. Any broadcast carrying it triggers
     * onLocationChange.
     */
    public static final String LOCATION_CHANGE = "loaciton_Change";
    /**
     * Layout inflated by onCreateView, so it must be set before the view is created.
     */
    public int layoutId;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. runUi reaches the UI thread only when the fragment is built there.
     */
    public Handler handler = new Handler();

    public void setLayoutId(int layoutId)
    {
        this.layoutId = layoutId;

    }

    CircularProgressView circularProgressView;

    /**
     * Sends several image uris with a caption to one fixed component of another app through an
     * explicit ComponentName. startActivity throws ActivityNotFoundException when that component
     * is not installed.
     */
    public void shareToTimeLine(String title, ArrayList<Uri> uris)
    {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putExtra("Kdescription", title);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startActivity(intent);
    }

    public void shareMsg(String activityTitle, String msgTitle, String msgText,
                         String imgPath)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A non-empty path switches the action to ACTION_SEND_MULTIPLE. The image type and stream
        // are added only when the path names an existing regular file; otherwise the intent
        // carries no type.
        if (imgPath != null && !imgPath.equals(""))
        {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            File f = new File(imgPath);
            if (f != null && f.exists() && f.isFile())
            {
                intent.setType("image/*");
                Uri u = Uri.fromFile(f);
                ArrayList<Uri> uris = new ArrayList<Uri>();
                uris.add(u);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }

        } else
        {
            intent.setType("text/plain");
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        // The NEW_TASK flag and a chooser titled activityTitle let the user pick the target app on
        // each call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, activityTitle));

    }

    View pro;
    RelativeLayout layout;
    RelativeLayout probg;
    TextView t_content;

    public void showActionSheet(String[] arr,
                                ActionSheet.MenuItemClickListener menuItemClickListener)
    {
        // The theme is set on the whole host activity, not only on the sheet, and this happens
        // before the sheet is built.
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);

        ActionSheet menuView = new ActionSheet(getActivity());
        menuView.setCancelButtonTitle("取消");
        menuView.addItems(arr);
        menuView.setItemClickListener(menuItemClickListener);
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.showMenu();
    }

    public void runUi(Runnable runnable)
    {
        handler.post(runnable);
    }

    public OnFragmentCallBack getFragmentCallBack()
    {
        return fragmentCallBack;
    }

    public void onLocationChange()
    {

    }

    /**
     * Returns the window width as reported by SystemUtil for the given activity.
     */
    public int getWith(Activity ac)
    {

        return SystemUtil.getWindowWidth(ac);
    }

    public int getHeight(Activity ac)
    {
        return SystemUtil.getWindowHeight(ac);
    }

    MyReceive myReceive;

    public void showDialogChoice(String[] s, android.content.DialogInterface.OnClickListener clickListener)
    {
        new AlertDialog.Builder(getActivity()).setTitle("选择").setItems(s, clickListener).show();
    }

    /**
     * Registered on the host activity rather than on an app context, so regist and unregist need
     * getActivity to be non-null. onCreate and onDestroy call them in that order.
     */
    class MyReceive extends BroadcastReceiver
    {
        public void regist()
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction(LOCATION_CHANGE);
            getActivity().registerReceiver(this, filter);
        }

        public void unregist()
        {
            getActivity().unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Each connectivity broadcast is reduced to a yes/no from isNetworkConnected, so
            // subclasses see only the current state, not what changed.
            if (intent.getAction().equals(
                    "android.net.conn.CONNECTIVITY_CHANGE"))
            {

                if (isNetworkConnected(getActivity()))
                {
                    onNetworkChange(true);
                } else
                {

                    onNetworkChange(false);
                }
            } else if (intent.getAction().equals(LOCATION_CHANGE))
            {
                onLocationChange();
            }
        }

    }

    /**
     * Empty hook for subclasses, called on every connectivity broadcast with the current connected
     * state.
     */
    public void onNetworkChange(boolean isConnected)
    {

    }

    public OnFragmentCallBack fragmentCallBack;

    public void setFragmentCallBack(OnFragmentCallBack fragmentCallBack)
    {
        this.fragmentCallBack = fragmentCallBack;
    }

    public void showSelectDialog(String title, String[] content,
                                 android.content.DialogInterface.OnClickListener clickListener)
    {

        new AlertDialog.Builder(getActivity()).setTitle(title)
                .setItems(content, clickListener).show();

    }

    /**
     * Returns a new empty map on each call, so callers never share state through it.
     */
    public HashMap<String, String> getHashMap()
    {
        return new HashMap<String, String>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. The receiver stays active through pause and stop
        // until the fragment is destroyed.
        myReceive = new MyReceive();
        myReceive.regist();

    }

    public boolean isNetworkConnected(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as not connected.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public void showDialog(String title, final String s,
                           final EditDialogCallBack callBack)
    {
        // The initial text s is fully selected on focus, so typing replaces it.
        final EditText e = new EditText(getActivity());
        e.setText(s);
        e.setSelectAllOnFocus(true);
        new AlertDialog.Builder(getActivity()).setTitle(title).setView(e)
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        // Only text that StringUtil reports as non-empty reaches callBack. Empty
                        // input shows a toast instead, and the dialog still closes because
                        // AlertDialog buttons dismiss it.
                        if (!StringUtil.isStringEmpty(e.getText().toString()))
                        {
                            callBack.onFinish(e.getText().toString());
                        } else
                        {
                            ToastUtil.showToastCenter(getActivity(),
                                    "输入内容不能为空！");
                        }

                    }
                }).setNegativeButton("取消", null).show();

    }

    public interface EditDialogCallBack
    {
        void onFinish(String content);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        myReceive.unregist();
        myReceive = null;
    }

    @Override
    public void onResume()
    {
        // Page tracking is keyed by the fragment tag. The start call comes before super.onResume
        // and the end call after super.onPause, so together they bracket the visible period.
        MobclickAgent.onPageStart(this.getTag());
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(this.getTag());
    }

    /**
     * Last height stored by setImmerseLayout or setStatusBarHeight. It stays 0 until one of them
     * runs.
     */
    int statusBarHeight;
    public int getStatusBarHeight()
    {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight)
    {
        this.statusBarHeight = statusBarHeight;
    }

    /**
     * Same lookup as BaseActivity.getStatusBarHeight: the platform status_bar_height dimension, or
     * 0 when it is missing.
     */
    public static int getStatusBarHeight(Context context)
    {
        int result = 0;
        @SuppressLint({"InternalInsetResource", "DiscouragedApi"}) int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0)
        {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void initProgressView(Context context, View parent,
                                 LayoutInflater inflater, int parentLayoutId)
    {
        // The overlay is inflated once per fragment instance. The ring and backdrop start GONE, so
        // nothing shows until showProgress.
        if (pro == null)
        {
            pro = inflater.inflate(R.layout.progress, null, false);
            circularProgressView = (CircularProgressView) pro
                    .findViewById(R.id.circularProgressView);
            t_content = (TextView) pro.findViewById(R.id.t_content);
            circularProgressView.resetAnimation();
            probg = (RelativeLayout) pro.findViewById(R.id.probg);
            circularProgressView.setVisibility(View.GONE);
            probg.setVisibility(View.GONE);
        }
        // The container is looked up, and the overlay added, only while layout is null, so
        // repeated calls never add pro twice. If parentLayoutId is not found, the next call tries
        // again.
        if (layout == null)
        {
            layout = (RelativeLayout) parent.findViewById(parentLayoutId);
            if (layout != null)
                layout.addView(pro);
        }
    }

    /**
     * Recolors top_bar without touching its height. Does nothing before onCreateView.
     */
    public void changeImmerseLayoutColor(int color) {
        if (rootView == null)
        {
            return;
        }
        View view = rootView.findViewById(R.id.top_bar);
        view.setBackgroundColor(getResources().getColor(color));

    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setImmerseLayout(boolean show,int color) {
        // 获取顶部栏视图
        if (rootView == null)
        {
            return;
        }
        View view = rootView.findViewById(R.id.top_bar);
        if (view == null)
        {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The height is also cached in statusBarHeight, so getStatusBarHeight() returns it
            // later without another lookup.
            statusBarHeight = getStatusBarHeight(getActivity());
            if (show)
            {
                // The bar height matches the status bar, so the translucent status bar shows the
                // bar's color. With show false, the bar collapses to 0 height instead.
                view.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, statusBarHeight));
                view.setBackgroundColor(getResources().getColor(color));
            } else
            {
                view.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, 0));
            }
        }
    }
    public void setImmerseLayout(boolean show){
        setImmerseLayout(show,R.color.bg_top);
    }
    /**
     * Sets the text plus a click listener on the whole right container. The one-argument
     * initRightTitle sets the text only.
     */
    public void initRightTitle(OnClickListener clickListener, String r_title)
    {
        if (rootView == null)
        {
            return;
        }
        LinearLayout layout_right = (LinearLayout) rootView
                .findViewById(R.id.layout_right);
        TextView t_right = (TextView) rootView.findViewById(R.id.t_right);
        if (t_right != null)
        {
            t_right.setVisibility(View.VISIBLE);
            t_right.setText(r_title);
        }
        if (layout_right != null)
        {
            layout_right.setOnClickListener(clickListener);
        }
    }

    public void initRightImg(OnClickListener clickListener, int resId)
    {
        if (rootView == null)
        {
            return;
        }
        LinearLayout layout_right = (LinearLayout) rootView
                .findViewById(R.id.layout_right);
        ImageView img_right = (ImageView) rootView.findViewById(R.id.img_right);
        if (img_right != null)
        {
            img_right.setVisibility(View.VISIBLE);
            img_right.setImageResource(resId);
        }

        if (layout_right != null)
        {
            layout_right.setOnClickListener(clickListener);
        }

    }

    public void initMiddleTitle(String title)
    {

        if (rootView == null)
        {
            return;
        }
        TextView t_title = (TextView) rootView.findViewById(R.id.t_title);
        if (t_title != null)
        {
            t_title.setVisibility(View.VISIBLE);
            t_title.setText(title);
        }

    }

    public void initTitle(String title)
    {
        if (rootView == null)
        {
            return;
        }
        // Uses t_content, not t_title as initMiddleTitle does.
        TextView t_title = (TextView) rootView.findViewById(R.id.t_content);
        if (t_title != null)
        {
            t_title.setVisibility(View.VISIBLE);
            t_title.setText(title);
        }
    }

    public void initRightTitle(String r_title)
    {
        if (rootView == null)
        {
            return;
        }
        TextView t_right = (TextView) rootView.findViewById(R.id.t_right);
        if (t_right != null)
        {
            t_right.setVisibility(View.VISIBLE);
            t_right.setText(r_title);
        }
    }

    public void initBack(OnClickListener clickListener, int resId)
    {
        if (rootView == null)
        {
            return;
        }
        LinearLayout layout_back = (LinearLayout) rootView
                .findViewById(R.id.layout_back);
        ImageView imgback = (ImageView) rootView.findViewById(R.id.img_back);
        if (imgback != null)
        {
            imgback.setVisibility(View.VISIBLE);
            imgback.setImageResource(resId);
        }
        if (layout_back != null)
        {
            layout_back.setOnClickListener(clickListener);
        }
    }

    /**
     * Shows the back image from the layout without replacing it.
     */
    public void initBack(OnClickListener clickListener)
    {
        if (rootView == null)
        {
            return;
        }
        LinearLayout layout_back = (LinearLayout) rootView
                .findViewById(R.id.layout_back);
        ImageView imgback = (ImageView) rootView.findViewById(R.id.img_back);
        if (imgback != null)
        {
            imgback.setVisibility(View.VISIBLE);
        }

        if (layout_back != null)
        {
            layout_back.setOnClickListener(clickListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflated without a parent, so the root layout params in the XML are not applied.
        // rootView is the tree every bar helper searches.
        rootView = inflater.inflate(layoutId, null, false);
        return rootView;
    }

    /**
     * Does nothing before initProgressView. The text is updated on every call, even when the
     * overlay is already visible.
     */
    public void showProgress(Context context, String content)
    {
        if (circularProgressView != null)
        {
            if (circularProgressView.getVisibility() != View.VISIBLE)
            {
                circularProgressView.setVisibility(View.VISIBLE);
                probg.setVisibility(View.VISIBLE);
            }
            t_content.setText(content);
        }
    }

    public void showProgress(Context context)
    {
        if (circularProgressView != null
                && circularProgressView.getVisibility() != View.VISIBLE)
        {
            circularProgressView.setVisibility(View.VISIBLE);
            probg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ring visibility stands for the whole overlay: both views are hidden together, and only while
     * the ring is showing.
     */
    public void removeProgress()
    {
        if (circularProgressView != null
                && circularProgressView.getVisibility() == View.VISIBLE)
        {
            circularProgressView.setVisibility(View.GONE);
            probg.setVisibility(View.GONE);
        }
    }

    /**
     * Request outcome hooks. BaseHttpFragment routes each request callback here, together with the
     * params of the request it belongs to.
     */
    public abstract void onCancelled(MeiTuanRequestParams mtParams,
                                     Callback.CancelledException cancelledException);

    public abstract void onError(MeiTuanRequestParams mtParams, Throwable throwable,
                                 boolean isOnCallback);

    public abstract void onFailed(MeiTuanRequestParams mtParams, ResultBody resultBody);

    public abstract void onFinished(MeiTuanRequestParams mtParams);

    public abstract void onSuccess(MeiTuanRequestParams mtParams, ResultBody resultBody);
}
