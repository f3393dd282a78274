/*
 * Shows a paged, pull-to-refresh list of the current shop's display items, filtered by one of four
 * status tabs, and lets the user delete items. Refresh asks geList for page 1 and load-more asks
 * for the stored next page. Both requests carry the current type and the shop id from UserCenter.
 * onSuccess tells the list reply from the delete reply by biz name. It replaces or appends rows,
 * advances page, and stops loading once the server's count is reached. A delete carries its row
 * position in the request object, and that row is removed from the adapter when the reply arrives.
 */
package com.dalrebex.bus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.c.util.ToastUtil;
import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.activity.GoodDetailActivity;
import com.dalrebex.bus.adapter.GoodListAdapter;
import com.dalrebex.bus.bean.GoBean;
import com.dalrebex.bus.bean.GoodsBean;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.MyRefreshLayout;

import java.util.ArrayList;

//项目管理
public class ManageFragment extends BaseHttpFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MyRefreshLayout.OnLoadListener {
    TextView t_type1, t_type2, t_type3, t_type4;
    ListView listView;
    public MyRefreshLayout myRefreshLayout;

    GoodListAdapter goodAdapter;

    /**
     * Sent as sid_stt. Tab 1 sends "", tab 2 sends "0", tab 3 sends "2" and tab 4 sends "1".
     */
    String type = "";//类型

    /**
     * limit is sent with every request. page is the next page to load, set from each list reply.
     */
    int limit = 30;//显示每页条数
    int page = 1;//显示的页码数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.layout_xmgl);
        View v = super.onCreateView(inflater, container, savedInstanceState);

        t_type1 = (TextView) v.findViewById(R.id.t_type1);
        t_type2 = (TextView) v.findViewById(R.id.t_type2);
        t_type3 = (TextView) v.findViewById(R.id.t_type3);
        t_type4 = (TextView) v.findViewById(R.id.t_type4);

        t_type1.setOnClickListener(this);
        t_type2.setOnClickListener(this);
        t_type3.setOnClickListener(this);
        t_type4.setOnClickListener(this);

        setImmerseLayout(true);
        initMiddleTitle("\u9879\u76ee\u7ba1\u7406");


        initBack(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });


        myRefreshLayout = (MyRefreshLayout) v.findViewById(R.id.myRefreshLayout);
        myRefreshLayout.setOnRefreshListener(this);
        myRefreshLayout.setOnLoadListener(this);
        listView = myRefreshLayout.initListView(true, R.layout.listview_footer);

        goodAdapter = new GoodListAdapter(getActivity());
        // The adapter's delete callback passes the row position and that row's sid_id to
        // deleteItem.
        goodAdapter.setCallback(new GoodListAdapter.Callback() {
            @Override
            public void delete(int position, GoBean bean) {
                deleteItem(position, bean.getSid_id());

            }

        });
        listView.setAdapter(goodAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                GoodsBean bean = new GoodsBean();
                // The detail screen receives the row's sid_id in both the sim_id and sid_id fields
                // of a new GoodsBean.
                bean.setSim_id(goodAdapter.getArrayList().get(position).getSid_id());
                bean.setSid_id(goodAdapter.getArrayList().get(position).getSid_id());
                intent.putExtra("data", bean);
                startActivity(intent);
            }
        });
        changeType(1);

        return v;
    }

    /**
     * Resets all four tabs to their unselected look, then highlights one and sets type. A value
     * outside 1 to 4 leaves type as it was and no tab lit.
     */
    private void changeType(int i) {
        t_type1.setBackgroundResource(R.drawable.zuo_w_1280);
        t_type2.setBackgroundResource(R.drawable.mid_1280);
        t_type3.setBackgroundResource(R.drawable.mid_1280);
        t_type4.setBackgroundResource(R.drawable.you_w_1280);

        t_type1.setTextColor(getResources().getColor(R.color.bg_red_select));
        t_type2.setTextColor(getResources().getColor(R.color.bg_red_select));
        t_type3.setTextColor(getResources().getColor(R.color.bg_red_select));
        t_type4.setTextColor(getResources().getColor(R.color.bg_red_select));

        switch (i) {
            case 1:
                type = "";
                t_type1.setBackgroundColor(getResources().getColor(R.color.bg_red_select));
                t_type1.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                type = "0";
                t_type2.setBackgroundColor(getResources().getColor(R.color.bg_red_select));
                t_type2.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                type = "2";
                t_type3.setBackgroundColor(getResources().getColor(R.color.bg_red_select));
                t_type3.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                type = "1";
                t_type4.setBackgroundColor(getResources().getColor(R.color.bg_red_select));
                t_type4.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        // geList reads type when it builds each request, so type has to be set before this refresh
        // is started.
        myRefreshLayout.firstStartRef();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_type1:
                changeType(1);
                break;
            case R.id.t_type2:
                changeType(2);
                break;
            case R.id.t_type3:
                changeType(3);
                break;
            case R.id.t_type4:
                changeType(4);
                break;

        }
    }

    public void ref() {
        myRefreshLayout.firstStartRef();
    }

    /**
     * 删除商品
     */
    private void deleteItem(int position, String id) {
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.shopitemdisplayremove);
        //商品展示删除
        mtParams.addData("sid_id", id);
        // The row position travels with the request so the reply knows which adapter row to
        // remove.
        mtParams.setObj(position);
        httpReq(false, mtParams);
    }

    /**
     * 获取列表
     *
     * @param page
     */
    private void geList(int page, String shopId) {
        // page and limit go out as string parameters and are also stored on the params object, so
        // onSuccess can read back which page the reply answers.
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.shop_find);
        //商品展示列表
        mtParams.addData("sid_shop_id", shopId);
        mtParams.addData("sid_stt", type);
        mtParams.addData("page", page + "");
        mtParams.addData("limit", limit + "");
        mtParams.setLimit(limit);
        mtParams.setPage(page);
        httpReq(false, mtParams);
    }

    @Override
    public void onSuccess(final MeiTuanRequestParams mtParams, final ResultBody resultBody) {
        super.onSuccess(mtParams, resultBody);
        // Replies are told apart by the biz name they were sent with.
        if (mtParams.getBiz().equals(HttpURL.BIZ.shop_find)) {
            final ArrayList<GoBean> list = ParseUtil.getIns().paseGoods(resultBody);
            runUi(new Runnable() {
                @Override
                public void run() {
                    // Page 1 replaces the rows. Later pages append. page becomes the answered page
                    // plus one, so a reply for page 2 makes the next load ask for page 3.
                    if (mtParams.getPage() == 1) {
                        goodAdapter.setArrayList(list);
                        goodAdapter.notifyDataSetInvalidated();
                    } else {
                        goodAdapter.getArrayList().addAll(list);
                        goodAdapter.notifyDataSetChanged();
                    }
                    page = mtParams.getPage() + 1;
                    // When the server's total count is no more than the rows held, loading stops.
                    // For example, count 45 with pages of 30 and 15 gives 45 <= 45.
                    if (resultBody.getData().optInt("count") <= goodAdapter.getArrayList().size())
                        myRefreshLayout.finishLoading();
                }
            });
        } else if (mtParams.getBiz().equals(HttpURL.BIZ.shopitemdisplayremove)) {
            runUi(new Runnable() {
                public void run() {
                    // Removes the row at the position saved by deleteItem, then shows a centred
                    // toast.
                    int p = (Integer) mtParams.getObj();
                    goodAdapter.getArrayList().remove(p);
                    goodAdapter.notifyDataSetChanged();
                    ToastUtil.showToastCenter(getActivity(), "\u5220\u9664\u6210\u529f\uff01");
                }
            });
        }
    }

    @Override
    public void onFinished(MeiTuanRequestParams mtParams) {
        super.onFinished(mtParams);
        // Clears the refresh indicator after each request handled here, including deletes.
        myRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        // Load-more asks for the stored next page, and pull-to-refresh always restarts from page
        // 1.
        geList(page, UserCenter.getDspId());
    }

    @Override
    public void onRefresh() {
        geList(1, UserCenter.getDspId());
    }
}
