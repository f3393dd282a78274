/*
 * Builds placeholder bean lists for filling screens without server data; each call returns a new
 * list of twenty default-constructed objects.
 */
package com.dalrebex.bus.util;

import com.dalrebex.bus.bean.BusPingBean;
import com.dalrebex.bus.bean.OrderBean;

import java.util.ArrayList;

public class DataTestUtil {
    /**
     * 获取放假假数据
     * */
    public static ArrayList<OrderBean> getOrderList(){
        // Each bean keeps whatever its no-argument constructor sets; nothing is filled in.
        ArrayList<OrderBean> list=new ArrayList<>();
        for (int i=0;i<20;i++){
            OrderBean bean=new OrderBean();
            list.add(bean);
        }
        return list;
    }

    public static ArrayList<BusPingBean> getPingsList(){
        ArrayList<BusPingBean> list=new ArrayList<>();
        for (int i=0;i<20;i++){
            BusPingBean bean=new BusPingBean();
            list.add(bean);
        }
        return list;
    }
}
