/*
 * Hosts a three-page view pager with a bottom bar of three tabs, and checks the server for a newer
 * app build that it can download and open for install. Tab clicks move the pager through select(),
 * and onPageSelected repaints the tab bar, so the highlight always follows the page actually
 * shown. The version reply arrives in onSuccess, which fills apk_url, verDesc and verForceUpdate
 * and then posts to updateDialogHandler. Choosing to update runs loadFile on a worker thread,
 * which reports to handler through sendMsg. The handler updates the progress views, opens the
 * saved file, or shows the error text.
 */
package com.dalrebex.bus.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.c.util.AppInfoUtil;
import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.adapter.MyFragmentPagerAdapter;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.view.MyViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MainTabFragment extends BaseHttpFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ImageView img_tab1, img_tab3, img_tab2;
    private TextView t_tab1, t_tab3, t_tab2;
    private LinearLayout item_tab1, item_tab3, item_tab2;

    Boolean getlocation = true; //是否请求位置

    /**
     * Holds the pager's pages in order 0, 1, 2, matching the tab indexes used by select() and
     * onPageSelected.
     */
    private ArrayList<Fragment> fragmentsList;
    private MyViewPager myViewPager;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private TabMain mainTab;
    private TabMain2 mainTab2;
    private TabMain3 mainTab3;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set before super.onCreateView, because every findViewById below
        // searches the view that call returns.
        setLayoutId(R.layout.activity_main_tab);
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // 初始化
        initView(v);
        // initPaper must run after initView, because its closing init1() call paints the tab views
        // that initView looks up.
        initPaper(v);

        //版本检测
        checkVersion();
        return v;
    }

    /**
     * Looks up the three tab icons, labels and click areas, and routes all three clicks to this
     * fragment's onClick.
     */
    private void initView(View v) {
        img_tab1 = (ImageView) v.findViewById(R.id.img_tab1);
        img_tab3 = (ImageView) v.findViewById(R.id.img_tab3);
        img_tab2 = (ImageView) v.findViewById(R.id.img_tab2);
        t_tab1 = (TextView) v.findViewById(R.id.t_tab1);
        t_tab3 = (TextView) v.findViewById(R.id.t_tab3);
        t_tab2 = (TextView) v.findViewById(R.id.t_tab2);
        item_tab1 = (LinearLayout) v.findViewById(R.id.item_tab1);
        item_tab3 = (LinearLayout) v.findViewById(R.id.item_tab3);
        item_tab2 = (LinearLayout) v.findViewById(R.id.item_tab2);

        item_tab1.setOnClickListener(this);
        item_tab3.setOnClickListener(this);
        item_tab2.setOnClickListener(this);
    }

    // 高亮第三个标签
    private void init3() {
        // Each initN method sets all three icons and all three colours, so the result never
        // depends on which tab was lit before.
        img_tab1.setImageResource(R.drawable.home_nor_1280);
        img_tab2.setImageResource(R.drawable.xiaox_w_1280);
        img_tab3.setImageResource(R.drawable.min_sel_1280);
        t_tab1.setTextColor(getResources().getColor(R.color.text_grey));
        t_tab2.setTextColor(getResources().getColor(R.color.text_grey));
        t_tab3.setTextColor(getResources().getColor(R.color.text_red_select));

    }

    // 高亮第二个标签
    private void init2() {
        img_tab1.setImageResource(R.drawable.home_nor_1280);
        img_tab3.setImageResource(R.drawable.min_nor_1280);
        img_tab2.setImageResource(R.drawable.xiaox_d_1280);

        t_tab1.setTextColor(getResources().getColor(R.color.text_grey));
        t_tab3.setTextColor(getResources().getColor(R.color.text_grey));
        t_tab2.setTextColor(getResources().getColor(R.color.text_red_select));
    }

    // 高亮第一个标签
    private void init1() {

        img_tab1.setImageResource(R.drawable.home_sel_1280);
        img_tab3.setImageResource(R.drawable.min_nor_1280);
        img_tab2.setImageResource(R.drawable.xiaox_w_1280);

        t_tab1.setTextColor(getResources().getColor(R.color.text_red_select));
        t_tab3.setTextColor(getResources().getColor(R.color.text_grey));
        t_tab2.setTextColor(getResources().getColor(R.color.text_grey));

    }

    /**
     * An offscreen limit of 4 is more than the three pages, so every page stays alive while the
     * user swipes between them.
     */
    private void initPaper(View v) {
        myViewPager = (MyViewPager) v.findViewById(R.id.myViewPager);
        myViewPager.setOffscreenPageLimit(4);
        fragmentsList = new ArrayList<>();
        mainTab = new TabMain();
        fragmentsList.add(mainTab);
        mainTab2 = new TabMain2();
        fragmentsList.add(mainTab2);
        mainTab3 = new TabMain3();
        mainTab3.setFragmentCallBack(new OnFragmentCallBack() {
            @Override
            public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                super.onClick(fragment, viewId, message);
                // Any click reported by the third page is passed up to this fragment's own
                // callback as R.id.logout, and the original viewId and message are dropped.
                MainTabFragment.this.fragmentCallBack.onClick(MainTabFragment.this, R.id.logout, null);
            }
        });
        fragmentsList.add(mainTab3);
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getFragmentManager(), fragmentsList);
        myViewPager.setAdapter(myFragmentPagerAdapter);
        myViewPager.setOnPageChangeListener(this);
        // 初始化底部选择
        init1();
    }

    /**
     * Switches pages without animation. A change of page fires onPageSelected, which repaints the
     * tabs. Selecting the page already shown fires nothing, but that tab is already lit.
     */
    public void select(int position) {
        myViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onDestroy() {
        clear();
        super.onDestroy();
    }

    /**
     * Detaches each page that the fragment manager still finds by its tag, then empties the list.
     * A second call finds an empty list and removes nothing.
     */
    public void clear() {
        if (null != fragmentsList) {
            myFragmentPagerAdapter = new MyFragmentPagerAdapter(getFragmentManager(), new ArrayList<Fragment>());
            myFragmentPagerAdapter.notifyDataSetChanged();
            for (Fragment fragment : fragmentsList) {
                if (null != fragment && null != getFragmentManager().findFragmentByTag(fragment.getTag())) {
                    getFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }
            fragmentsList.clear();
        }
    }

    @Override
    public void onClick(View v) {
        // Tab areas 1, 2 and 3 map to pager positions 0, 1 and 2.
        switch (v.getId()) {
            case R.id.item_tab1:
                select(0);

                break;
            case R.id.item_tab2:
                select(1);

                break;
            case R.id.item_tab3:
                select(2);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside 0 to 2 leave the tab bar unchanged.
        switch (position) {
            case 0:
                init1();
                break;
            case 1:
                init2();
                break;
            case 2:
                init3();
                break;
        }
    }

    public void setReqLocation(boolean getlocation) {
        this.getlocation = getlocation;
    }

    /**
     * 检查更新
     */
    private void checkVersion() {
        // Sends the version request with verType "0". The reply is handled in onSuccess.
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.version);
        mtParams.addData("verType", "0");
        httpReq(false, mtParams);
    }

    /**
     * A value of 0 shows a dialog that cannot be cancelled. Any other value adds a "later" button.
     */
    public int verForceUpdate;// 0:强制升级（不可取消），其他:可稍后升级
    String apk_url = "";
    String verDesc = ""; //版本更新


    /**
     * Created with no looper argument, this handler runs on the looper of the thread that
     * constructs the fragment. The dialogs are therefore built there and not on the HTTP
     * callback's thread.
     */
    private Handler updateDialogHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (verForceUpdate == 0) {
                Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle("\u7248\u672c\u66f4\u65b0").setMessage(verDesc).setPositiveButton("\u9a6c\u4e0a\u66f4\u65b0", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload();
                        dialog.dismiss();
                    }
                }).create();// 创建
                // With no negative button and no cancel, the only way out of this dialog is to
                // start the download.
                dialog.setCancelable(false);
                // 显示对话框
                dialog.show();
            } else {
                // The optional branch adds a negative button that only dismisses the dialog, so no
                // download starts.
                Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle("\u7248\u672c\u66f4\u65b0").setMessage(verDesc).setPositiveButton("\u9a6c\u4e0a\u66f4\u65b0", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload();
                        dialog.dismiss();
                    }
                }).setNegativeButton("\u4ee5\u540e\u518d\u8bf4", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create();// 创建
                // 显示对话框
                dialog.show();
            }
        }
    };


    @Override
    public void onSuccess(MeiTuanRequestParams mtParams, ResultBody resultBody) {
        super.onSuccess(mtParams, resultBody);
        // optDouble returns NaN when "ver" is missing, and NaN > x is false, so no dialog appears.
        // optInt defaults to 0, so a missing verForceUpdate counts as a forced update.
        double ver = resultBody.getData().optDouble("ver");
        verForceUpdate = resultBody.getData().optInt("verForceUpdate");
        apk_url = resultBody.getData().optString("apk_url");
        verDesc = resultBody.getData().optString("verDesc");
        // The installed version name is parsed as a float. For example, a server ver of 1.3
        // against the name "1.2" gives 1.3 > 1.2, so the dialog is posted.
        if (ver > Float.valueOf(AppInfoUtil.getAppVersionName(getActivity()))) {
            // The message carries no data. The handler reads the fields assigned just above.
            Message msg = updateDialogHandler.obtainMessage();
            updateDialogHandler.sendMessage(msg);
        }
    }

    private ProgressBar pb;
    private TextView tv;
    /**
     * Keeps the last percentage shown, in a static field, so it is shared by every instance.
     */
    public static int loading_process;
    /**
     * Message codes: 1 carries a percent in arg1, 2 means the file is written, and -1 carries the
     * exception text under the key "error".
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 1:
                        pb.setProgress(msg.arg1);
                        loading_process = msg.arg1;
                        tv.setText("\u5df2\u4e3a\u60a8\u52a0\u8f7d\u4e86\uff1a" + loading_process + "%");
                        break;
                    case 2:
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Opens the same external-storage file that loadFile writes, typed as an
                        // Android package so the system installer handles it.
                        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "NightMan.apk")), "application/vnd.android.package-archive");
                        startActivity(intent);
                        break;
                    case -1:
                        String error = msg.getData().getString("error");
                        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 版本检测中询问用户是否下载的回调函数
     */

    public void startDownload() {

        // pb and tv are assigned before the worker thread starts, because the handler's progress
        // case writes to them.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadapk, null);
        pb = (ProgressBar) ll.findViewById(R.id.down_pb);
        tv = (TextView) ll.findViewById(R.id.tv);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(ll);
        builder.show();
        // 下载文件
        new Thread() {
            // loadFile does blocking network and file I/O, so it runs off the thread that owns the
            // handler.
            public void run() {
                loadFile(apk_url);
            }

            ;
        }.start();
    }

    /**
     * Streams the response body into NightMan.apk in 1024-byte chunks and posts a progress percent
     * after each chunk.
     */
    public void loadFile(String url) {
        HttpClient client = new DefaultHttpClient();
        // 创建代表请求的对象,参数是访问的服务器地址
        HttpGet get = new HttpGet(url);
        try {

            HttpResponse response = client.execute(get);
            HttpEntity entity = response.getEntity();
            // getContentLength is -1 when the server sends no length. The length > 0 check then
            // skips the progress messages, but the copy still runs.
            float length = entity.getContentLength();
            InputStream is = entity.getContent();
            FileOutputStream fileOutputStream = null;
            if (is != null) {

                File file = new File(Environment.getExternalStorageDirectory(), "NightMan.apk");

                fileOutputStream = new FileOutputStream(file);

                byte[] b = new byte[1024];
                int ch;
                float count = 0;
                while ((ch = is.read(b)) != -1) {
                    fileOutputStream.write(b, 0, ch);
                    count += ch;

                    if (length > 0) {
                        // For a length of 2048, the first 1024-byte chunk gives 1024 * 100 / 2048
                        // = 50, so 50% is posted.
                        sendMsg(1, (int) (count * 100 / length));
                    }
                }
            }

            // Posted only after the read loop ends, which tells the handler to open the file.
            sendMsg(2, 0);
            fileOutputStream.flush();
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            // Any failure in the request, the read or the write becomes a -1 message that carries
            // e.toString().
            Message msg = handler.obtainMessage(-1);
            msg.getData().putString("error", e.toString());
            handler.sendMessage(msg);
        } finally {
            // Shuts the client's connections down on both the success and the failure paths.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Wraps the flag in what and the value in arg1 for the download handler.
     */
    private void sendMsg(int flag, int c) {
        Message msg = new Message();
        msg.what = flag;
        msg.arg1 = c;
        handler.sendMessage(msg);
    }

    /**
     * Returns true only when a connectivity service exists and its active network reports
     * isConnected() and the CONNECTED state. Otherwise it returns false.
     */
    public boolean isConnect(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // 获取网络连接管理的对象
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // 判断当前网络是否已经连接
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
