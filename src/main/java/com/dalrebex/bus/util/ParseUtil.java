/*
 * Turns the data object of a ResultBody into beans with Gson. One shared instance, created on the
 * first getIns call, holds the Gson used by every method. Most methods read the "items" array,
 * turn each element back into text and hand it to Gson, giving an empty list when items is absent.
 * pasetypes builds a two-level tree by hand, and paseGoodDetail parses one bean plus a nested
 * list. Every method needs getData() to be non-null.
 */
package com.dalrebex.bus.util;

import com.dalrebex.bus.bean.BusPingBean;
import com.dalrebex.bus.bean.DaytjBean;
import com.dalrebex.bus.bean.Fkbean;
import com.dalrebex.bus.bean.GoBean;
import com.dalrebex.bus.bean.GoodsBean;
import com.dalrebex.bus.bean.GoodsBeansale;
import com.dalrebex.bus.bean.MsgZbean;
import com.dalrebex.bus.bean.PingBean;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.bean.Tjbean;
import com.dalrebex.bus.bean.TypeBean;
import com.dalrebex.bus.bean.YHKbean;
import com.dalrebex.bus.bean.Yzhistory;
import com.dalrebex.bus.bean.payhistory;
import com.dalrebex.bus.bean.timeTjjBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseUtil {

        /**
         * Shared by every parse method through parseFromJson.
         */
        Gson gson=new Gson();
    static ParseUtil parseUtil;

    /**
     * The instance is made on the first call, and the same one is returned afterwards.
     */
    public static ParseUtil getIns(){
        if (parseUtil==null){
            parseUtil=new ParseUtil();
        }
        return parseUtil;
    }

    /**
     * Gson maps JSON keys to fields of the same name; keys with no matching field are ignored, and
     * missing keys leave the field at its default.
     */
    public <T> T parseFromJson(String json, Class<T> classOfT){
        return gson.fromJson(json,classOfT);
    }

    public GoodsBean paseGoodDetail(ResultBody resultBody,GoodsBean goodsBean){
        // sim_id is read from the caller's bean before parsing and written onto the new bean, so
        // the result carries the caller's value even if the data has none or a different one.
        String sim_id=goodsBean.getSim_id();
        GoodsBean goodsBean1=parseFromJson(resultBody.getData().toString(),GoodsBean.class);
        goodsBean1.setSim_id(sim_id);

        ArrayList<PingBean> ict_item=new ArrayList<>();
        // ict_items elements become PingBean entries; when the key is missing, the bean gets an
        // empty list, not null.
        JSONArray arrayict_item=resultBody.getData().optJSONArray("ict_items");
        if (arrayict_item!=null){
            for (int i=0 ;i<arrayict_item.length();i++){
                JSONObject jsonObject=arrayict_item.optJSONObject(i);
                PingBean gg=parseFromJson(jsonObject.toString(),PingBean.class);
                ict_item.add(gg);
            }
        }
        goodsBean1.setIct_item(ict_item);

        return goodsBean1;
    }

    /**
     * Builds category TypeBeans from items, each holding its children from two_items. Example:
     * items [{ste_id:"1", ste_name:"A", two_items:[{two_ste_id:"11", two_ste_name:"A1"}]}] gives
     * one bean with id "1" and name "A", plus a one-element child list with id "11".
     */
    public ArrayList<TypeBean> pasetypes(ResultBody resultBody){
        ArrayList<TypeBean> ict_item=new ArrayList<>();
        JSONArray arrayict_item=resultBody.getData().optJSONArray("items");
        if (arrayict_item!=null){
            for (int i=0 ;i<arrayict_item.length();i++){
                JSONObject jsonObject=arrayict_item.optJSONObject(i);
                TypeBean gg=new TypeBean();
                // optString gives "" for a missing key. Each element must be a JSON object,
                // because optJSONObject returns null otherwise and this call would then fail.
                gg.setId(jsonObject.optString("ste_id"));
                gg.setName(jsonObject.optString("ste_name"));

                JSONArray tow=jsonObject.optJSONArray("two_items");
                ArrayList<TypeBean> ict_item2=new ArrayList<>();
                if (tow!=null){
                    for (int j=0 ;j<tow.length();j++){
                        JSONObject jsonObject2=tow.optJSONObject(j);
                        TypeBean gg2=new TypeBean();
                        gg2.setId(jsonObject2.optString("two_ste_id"));
                        gg2.setName(jsonObject2.optString("two_ste_name"));
                        ict_item2.add(gg2);
                    }
                }
                // A top-level entry without two_items still gets an empty child list; child beans
                // get no list set.
                gg.setArrayList(ict_item2);
                ict_item.add(gg);
            }
        }

        return ict_item;
    }

    /**
     * Each items element becomes a BusPingBean in array order; a missing items key gives an empty
     * list.
     */
    public ArrayList<BusPingBean> pasePings(ResultBody resultBody){
        ArrayList<BusPingBean> list=new ArrayList<>();
        JSONArray array=resultBody.getData().optJSONArray("items");
        if (array!=null){
            for (int i=0 ;i<array.length();i++){
                // optJSONObject returns null for an element that is not an object, and toString on
                // it then throws, so every element must be an object.
                JSONObject jsonObject=array.optJSONObject(i);
               BusPingBean gg=parseFromJson(jsonObject.toString(), BusPingBean.class);
                list.add(gg);
            }
        }

        return list;


    }

    /**
     * Same items-to-bean pattern as pasePings, yielding MsgZbean entries.
     */
    public ArrayList<MsgZbean> pasemsgd(ResultBody resultBody){
        ArrayList<MsgZbean> list=new ArrayList<>();
        JSONArray array=resultBody.getData().optJSONArray("items");
        if (array!=null){
            for (int i=0 ;i<array.length();i++){
                JSONObject jsonObject=array.optJSONObject(i);
               MsgZbean gg=parseFromJson(jsonObject.toString(),  MsgZbean.class);
                list.add(gg);
            }
        }

        return list;
    }

    /**
     * Same pattern, yielding GoBean entries.
     */
    public ArrayList<GoBean> paseGoods(ResultBody resultBody){
        ArrayList<GoBean> list=new ArrayList<>();
        JSONArray array=resultBody.getData().optJSONArray("items");
        if (array!=null){
            for (int i=0 ;i<array.length();i++){
                JSONObject jsonObject=array.optJSONObject(i);
               GoBean gg=parseFromJson(jsonObject.toString(), GoBean.class);
                list.add(gg);
            }
        }

        return list;
    }

    /**
     * Same pattern, yielding Tjbean entries.
     */
    public ArrayList<Tjbean> pasetjs(ResultBody resultBody){
        ArrayList<Tjbean> list=new ArrayList<>();
        JSONArray array=resultBody.getData().optJSONArray("items");
        if (array!=null){
            for (int i=0 ;i<array.length();i++){
                JSONObject jsonObject=array.optJSONObject(i);
               Tjbean gg=parseFromJson(jsonObject.toString(), Tjbean.class);
                list.add(gg);
            }
        }

        return list;
    }

    /**
     * Same pattern, yielding DaytjBean entries.
     */
    public ArrayList<DaytjBean> pasedaytjss(ResultBody resultBody){
        ArrayList<DaytjBean> list=new ArrayList<>();
        JSONArray array=resultBody.getData().optJSONArray("items");
        if (array!=null){
            for (int i=0 ;i<array.length();i++){
                JSONObject jsonObject=array.optJSONObject(i);
               DaytjBean gg=parseFromJson(jsonObject.toString(), DaytjBean.class);
                list.add(gg);
            }
        }

        return list;
    }

    /**
     * Same pattern, yielding timeTjjBean entries.
     */
    public ArrayList<timeTjjBean> paseTimetjss(ResultBody resultBody){
        ArrayList<timeTjjBean> list=new ArrayList<>();
        JSONArray array=resultBody.getData().optJSONArray("items");
        if (array!=null){
            for (int i=0 ;i<array.length();i++){
                JSONObject jsonObject=array.optJSONObject(i);
               timeTjjBean gg=parseFromJson(jsonObject.toString(), timeTjjBean.class);
                list.add(gg);
            }
        }

        return list;
    }

    /**
     * Same pattern, yielding Fkbean entries.
     */
    public ArrayList<Fkbean> paseFks(ResultBody resultBody){
        ArrayList<Fkbean> list=new ArrayList<>();
        JSONArray array=resultBody.getData().optJSONArray("items");
        if (array!=null){
            for (int i=0 ;i<array.length();i++){
                JSONObject jsonObject=array.optJSONObject(i);
               Fkbean gg=parseFromJson(jsonObject.toString(), Fkbean.class);
                list.add(gg);
            }
        }

        return list;
    }

    /**
     * Same pattern, yielding payhistory entries.
     */
    public ArrayList<payhistory> paseHiss(ResultBody resultBody){
        ArrayList<payhistory> list=new ArrayList<>();
        JSONArray array=resultBody.getData().optJSONArray("items");
        if (array!=null){
            for (int i=0 ;i<array.length();i++){
                JSONObject jsonObject=array.optJSONObject(i);
               payhistory gg=parseFromJson(jsonObject.toString(), payhistory.class);
                list.add(gg);
            }
        }

        return list;
    }

    /**
     * Same pattern, yielding Yzhistory entries.
     */
    public ArrayList<Yzhistory> paseyzHiss(ResultBody resultBody){
        ArrayList<Yzhistory> list=new ArrayList<>();
        JSONArray array=resultBody.getData().optJSONArray("items");
        if (array!=null){
            for (int i=0 ;i<array.length();i++){
                JSONObject jsonObject=array.optJSONObject(i);
               Yzhistory gg=parseFromJson(jsonObject.toString(), Yzhistory.class);
                list.add(gg);
            }
        }

        return list;
    }

    /**
     * Same pattern, yielding YHKbean entries.
     */
    public ArrayList<YHKbean> paseYHks(ResultBody resultBody){
        ArrayList<YHKbean> list=new ArrayList<>();
        JSONArray array=resultBody.getData().optJSONArray("items");
        if (array!=null){
            for (int i=0 ;i<array.length();i++){
                JSONObject jsonObject=array.optJSONObject(i);
               YHKbean gg=parseFromJson(jsonObject.toString(), YHKbean.class);
                list.add(gg);
            }
        }

        return list;
    }

    /**
     * Same pattern, yielding GoodsBeansale entries.
     */
    public ArrayList<GoodsBeansale> paseGoodsSale(ResultBody resultBody){
        ArrayList<GoodsBeansale> list=new ArrayList<>();
        JSONArray array=resultBody.getData().optJSONArray("items");
        if (array!=null){
            for (int i=0 ;i<array.length();i++){
                JSONObject jsonObject=array.optJSONObject(i);
               GoodsBeansale gg=parseFromJson(jsonObject.toString(), GoodsBeansale.class);
                list.add(gg);
            }
        }


        return list;
    }



}
