/*
 * Tests the item-management screen opened from the home tab. Its first tab lists display items
 * with status filters, paging, delete, open and edit; its second tab lists on-sale items. Both
 * tabs open an item's detail screen. The add/edit screen is tested for its field checks, its five
 * photo slots, and the photo uploads that must come before the create or update request. Rows are
 * read through the adapter rather than the laid-out children, so rows scrolled out of view still
 * count. Pictures of distinct widths are written to the device's pictures folder, so each slot's
 * content can be identified by its bitmap width.
 */
package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrebex.bus.activity.GoodDetailActivity;
import com.dalrebex.bus.activity.XmglActivity;
import com.dalrebex.bus.activity.ZzsdActivity;
import com.dalrebex.bus.bean.GoodsBean;
import com.dalrebex.bus.util.UserCenter;
import com.yancy.imageselector.ImageSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Display items (项目管理 tab 1), adding / editing one, on-sale items (tab 2), the item detail. */
public class ItemsTest extends JobTestBase {

    /** The names of the list's rows, drawn as the list draws them when scrolled there. */
    static List<String> names(ListView list) {
        // Each row is built fresh by the adapter with no convertView. rows(list) leaves out the
        // load-more footer, so the footer never appears as a name.
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < rows(list); i++) {
            out.add(text(list.getAdapter().getView(i, null, list), R.id.t_name));
        }
        return out;
    }

    static View row(ListView list, String name) {
        // The name must be listed. The row view comes from the adapter, not from the list's
        // visible children.
        return list.getAdapter().getView(names(list).indexOf(name), null, list);
    }

    /** Home → 项目管理. */
    XmglActivity openItems() {
        return fromHome(R.id.layout_xmgl);
    }

    static ListView tabList(XmglActivity x, int tab) {
        // Fragments are taken in the order the fragment manager lists them: tab 0 holds display
        // items and tab 1 on-sale ones. The first ListView in the fragment's view is used.
        return find(x.getSupportFragmentManager().getFragments().get(tab).getView(), ListView.class);
    }

    /** Taps the tab's status filter and waits for the rows it should list. */
    void filter(XmglActivity x, int tab, int id, String expected) {
        ListView list = tabList(x, tab);
        x.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(id).performClick();
        // The rows are compared as List.toString, so an empty result is "[]".
        waitUntil(expected, () -> names(list).toString().equals(expected));
    }

    static void opened(XmglActivity x, String simId) {
        // Reads the Intent the row click started without building that screen. The GoodsBean in
        // the data extra identifies the row by its sim_id.
        Intent detail = shadowOf(x).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(simId, ((GoodsBean) detail.getSerializableExtra("data")).getSim_id());
    }

    ZzsdActivity add(XmglActivity x) {
        x.findViewById(R.id.layout_right).performClick();
        return follow(x);
    }

    @Test
    public void displayItemsFilterPageDeleteOpenAndEdit() {
        XmglActivity x = openItems();
        ListView list = tabList(x, 0);
        waitRows(list, 30);
        // t_type3 lists three items, among them one awaiting review. t_type4 lists none, and
        // t_type1 brings back the full first page.
        filter(x, 0, R.id.t_type3, "[鸳鸯锅套餐, 手工虾滑, 四人欢聚餐]");
        assertEquals("待审核", text(row(list, "手工虾滑"), R.id.count));
        filter(x, 0, R.id.t_type4, "[]");
        x.findViewById(R.id.t_type1).performClick();
        waitRows(list, 30);
        // Resting at the end again before the page arrives asks once; the footer shows meanwhile.
        int finds = requests("distributor.shopitemdisplay.find");
        // Selecting the last position (the footer) and then resting stands for the user's fling to
        // the end.
        list.setSelection(list.getCount() - 1);
        settle();
        rest(list);
        // Position 30 is the footer, just after the 30 data rows.
        assertEquals(View.VISIBLE, list.getAdapter().getView(30, null, list).getVisibility());
        rest(list);
        // 36 rows in all: the second page brought 6 more, and it cost exactly one more find
        // request.
        waitRows(list, 36);
        assertEquals(finds + 1, requests("distributor.shopitemdisplay.find"));
        // With every row loaded, another scroll to the end must not ask again.
        scrollToEnd(list);
        settle();
        assertEquals(finds + 1, requests("distributor.shopitemdisplay.find"));

        // Deleting a row drops the count to 35. The filter then shows only the remaining items
        // awaiting review.
        row(list, "手工虾滑").findViewById(R.id.t_de).performClick();
        waitRows(list, 35);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        filter(x, 0, R.id.t_type3, "[鸳鸯锅套餐, 四人欢聚餐]");
        // The click must start the detail screen for sim_id 3006.
        list.performItemClick(row(list, "四人欢聚餐"), 1, 1);
        opened(x, "3006");

        // The edit screen must show a photo of width 240 followed by one empty slot. After it
        // finishes, its result is handed back, the list reloads, and the edited name appears.
        ZzsdActivity edit = edit(x, "四人欢聚餐", 240, 0);
        assertEquals("四人欢聚餐", text(edit, R.id.edit_name));
        type(edit, R.id.edit_name, "四人欢聚套餐");
        text(edit, "修改").performClick();
        waitFinish(edit);
        handBack(x, edit);
        waitUntil("the edited row", () -> names(list).toString().equals("[四人欢聚套餐, 鸳鸯锅套餐]"));
    }

    @Test
    public void addItemChecksPhotosAndSubmit() throws IOException {
        // Three pictures of widths 5, 6 and 7, so picking positions 0 to 2 fills the slots in that
        // order, followed by one empty slot.
        pictures(5, 6, 7);
        XmglActivity x = openItems();
        ListView list = tabList(x, 0);
        waitRows(list, 30);
        ZzsdActivity add = add(x);
        TextView ok = text(add, "提交审核");
        String[] checks = {"商品名称不能为空", "商品描述不能为空", "原价不能为空", "优惠价不能为空"};
        int[] ids = {R.id.edit_name, R.id.edit_content, R.id.edit_price, R.id.edit_price2};
        String[] values = {"麻辣小龙虾", "十三香口味，一份两斤", "128", "99"};
        // Each empty required field is reported by exactly one toast, in the order name,
        // description, original price, discounted price. The loop fills the reported field before
        // the next click.
        for (int i = 0; i < ids.length; i++) {
            ShadowToast.reset();
            ok.performClick();
            settle();
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(checks[i], ShadowToast.getTextOfLatestToast());
            type(add, ids[i], values[i]);
        }
        ImageView[] slots = slots(add);
        pick(add, slots[0], 0, 1, 2);
        waitSlots(slots, 5, 6, 7, 0);
        // Deleting the first photo shifts the others left and keeps one empty slot after them.
        delete(slots[0]);
        waitSlots(slots, 6, 7, 0);
        ok.performClick();
        waitFinish(add);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        // Two photos remain, so two uploads come before the add.
        assertEquals(2, requests("upload.photo.upload"));
        handBack(x, add);
        waitUntil("the new row", () -> names(list).contains("麻辣小龙虾"));
        ImageView thumb = (ImageView) row(list, "麻辣小龙虾").findViewById(R.id.img);
        // The new row's thumbnail shows the first remaining photo, which has width 6.
        waitUntil("its photo", () -> shownWidth(thumb) == 6);
    }

    @Test
    public void aRecreatedScreenRefreshesTheShownListOnAnAdd() {
        loggedIn();
        // The add screen is started from the first instance, which is then recreated. Handing the
        // result to the new instance must still reload its list, costing one more find request.
        ActivityController<XmglActivity> c = Robolectric.buildActivity(XmglActivity.class).setup();
        waitRows(tabList(c.get(), 0), 30);
        ZzsdActivity add = add(c.get());
        c.recreate();
        ListView list = tabList(c.get(), 0);
        waitRows(list, 30);
        int finds = requests("distributor.shopitemdisplay.find");
        shadowOf(c.get()).receiveResult(add.getIntent(), 123, null);
        waitUntil("the refresh", () -> requests("distributor.shopitemdisplay.find") == finds + 1);
        waitRows(list, 30);
    }

    /** 在售商品, with its first filter's list loaded. */
    ListView saleList(XmglActivity x) {
        // Switches to the second tab and waits for its first page of 30 rows.
        text(x, "在售商品").performClick();
        ListView list = tabList(x, 1);
        waitRows(list, 30);
        return list;
    }

    @Test
    public void onSaleItemsFilterPageAndOpen() {
        XmglActivity x = openItems();
        ListView list = saleList(x);
        // The on-sale list holds 34 items: 30 on the first page and 4 after scrolling to the end.
        scrollToEnd(list);
        waitRows(list, 34);
        filter(x, 1, R.id.t_type2, "[夜宵烧烤拼盘, 生日宴套餐]");
        assertEquals("已下线", text(row(list, "生日宴套餐"), R.id.count));
        filter(x, 1, R.id.t_type3, "[六人聚餐套餐]");
        filter(x, 1, R.id.t_type4, "[精品毛肚]");
        list.performItemClick(row(list, "精品毛肚"), 0, 0);
        opened(x, "2006");
        // Once stopped at count, paging starts again with a filter.
        x.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.t_type1).performClick();
        // The filter tap starts again from the first page, and scrolling to the end asks once
        // more.
        waitRows(list, 30);
        scrollToEnd(list);
        waitRows(list, 34);
    }

    @Test
    public void itemDetailShowsPhotosFieldsDistanceCommentsAndDials() {
        fix("上海市", "31.2350", "121.4737");
        XmglActivity x = openItems();
        // Called with no arguments, fix clears the properties again right after the screen starts.
        fix();
        ListView list = saleList(x);
        list.performItemClick(row(list, "双人火锅套餐"), 0, 0);
        GoodDetailActivity d = follow(x);
        waitUntil("the detail", () -> text(d, R.id.t_name2).equals("双人火锅套餐"));
        // Every one of these texts must be shown, including the distance 510m and the count of
        // three comments.
        for (String s : new String[] {"含招牌锅底、肥牛、毛肚、时蔬拼盘", "￥138.00", "原价：198.00元", "服务费：2.00元", "已售：56",
                "库存：100", "老街坊火锅（人民路店）", "上海市黄浦区人民路88号", "4.6分", "510m", "有效期至购买后90天；营业时间内可用",
                "不与店内其他优惠同享", "到店出示消费码即可使用", "3条评价"}) {
            text(d, s);
        }
        ViewGroup pings = (ViewGroup) d.findViewById(R.id.pings_layout);
        assertEquals(3, pings.getChildCount());
        // Comments show a masked name. The second comment has no reply, so its reply view is gone.
        assertEquals("王**", text(pings.getChildAt(0), R.id.t_name));
        assertEquals("感谢您的好评，欢迎再次光临！", text(pings.getChildAt(0), R.id.t_repy));
        assertEquals(View.GONE, pings.getChildAt(1).findViewById(R.id.t_repy).getVisibility());
        ViewPager banner = find(d.findViewById(R.id.flashView), ViewPager.class);
        // The banner is ready when it has three pages and its first laid-out child shows the photo
        // of width 240.
        waitUntil("the banner", () -> banner.getAdapter().getCount() == 3 && banner.getChildCount() > 0
                && shownWidth((ImageView) banner.getChildAt(0)) == 240);
        d.findViewById(R.id.img_call).performClick();
        // The call button starts a dial Intent for the shop's number; nothing calls.
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void photoSlotsFollowTheCount() throws IOException {
        // Five pictures fill all five slots. With fewer photos, one empty slot follows them; with
        // five there is none.
        pictures(3, 4, 5, 6, 7);
        XmglActivity x = openItems();
        ZzsdActivity add = add(x);
        ImageView[] slots = slots(add);
        // A new form shows two visible slots, both empty.
        waitSlots(slots, 0, 0);
        pick(add, slots[1], 0, 1, 2, 3, 4);
        waitSlots(slots, 3, 4, 5, 6, 7);
        delete(slots[4]);
        waitSlots(slots, 3, 4, 5, 6, 0);
        delete(slots[1]);
        waitSlots(slots, 3, 5, 6, 0);
        delete(slots[0]);
        waitSlots(slots, 5, 6, 0);
        delete(slots[1]);
        waitSlots(slots, 5, 0);
        delete(slots[0]);
        // With every photo removed, the form is back to two empty slots, and tapping the second
        // one opens the picker.
        waitSlots(slots, 0, 0);
        slots[1].performClick();
        assertEquals(ImageSelectorActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    /** Tap 修改 on the row, wait for its photos to load, return the edit screen. */
    ZzsdActivity edit(XmglActivity x, String name, int... widths) {
        ListView list = tabList(x, 0);
        waitUntil(name, () -> names(list).contains(name));
        row(list, name).findViewById(R.id.t_xiu).performClick();
        ZzsdActivity edit = follow(x);
        waitSlots(slots(edit), widths);
        return edit;
    }

    @Test
    public void uploadsComeFirstResumeAfterAFailureAndSkipLoadedPhotos() throws Exception {
        // Two pictures of widths 5 and 6. The second file is deleted after picking, so its upload
        // fails.
        List<File> files = pictures(5, 6);
        XmglActivity x = openItems();
        ZzsdActivity add = add(x);
        for (int id : new int[] {R.id.edit_name, R.id.edit_content, R.id.edit_price, R.id.edit_price2}) {
            type(add, id, "9");
        }
        pick(add, slots(add)[0], 0, 1);
        files.get(1).delete();
        text(add, "提交审核").performClick();
        waitToast("网络错误");
        // The first upload went out and the second failed, and no create request was made.
        assertEquals(1, requests("upload.photo.upload"));
        assertEquals(0, requests("distributor.shopitemdisplay.create"));
        // The files are written again. The retry uploads only the photo that failed, making two
        // uploads in all.
        pictures(5, 6);
        text(add, "提交审核").performClick();
        waitFinish(add);
        assertEquals(2, requests("upload.photo.upload"));
        // Handing a result back reloads the list, so the new item named 9 can be found and edited.
        shadowOf(x).receiveResult(add.getIntent(), 123, null);

        // Editing keeps the loaded photos as they are and uploads only the new one.
        ZzsdActivity edit = edit(x, "9", 5, 6, 0);
        // Deleting slot 0 leaves the width-6 photo. Picking p1 (width 5) into slot 1 appends it,
        // giving 6, 5.
        delete(slots(edit)[0]);
        pick(edit, slots(edit)[1], 0);
        waitSlots(slots(edit), 6, 5, 0);
        text(edit, "修改").performClick();
        waitFinish(edit);
        // Only the new photo is uploaded, the third upload overall. Reopening the edit screen
        // shows the saved order 6, 5.
        assertEquals(3, requests("upload.photo.upload"));
        edit(x, "9", 6, 5, 0);
    }

    /** The detail screen as a list row starts it, once it shows the item's name. */
    GoodDetailActivity detail(String simId, String name) {
        // The bean carries only its sim_id, the same key the row click passes in the data extra.
        GoodsBean bean = new GoodsBean();
        bean.setSim_id(simId);
        GoodDetailActivity d = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent(MyApplication.getIns(), GoodDetailActivity.class).putExtra("data", bean)).setup().get();
        waitUntil(name, () -> text(d, R.id.t_name2).equals(name));
        return d;
    }

    @Test
    public void detailOfADisplayItemAndOfAShopWithoutPhone() {
        loggedIn();
        GoodDetailActivity d = detail("3003", "鸳鸯锅套餐");
        // With no location set the distance reads 0m. This item has no comments, so the comment
        // section is gone.
        assertEquals("0m", text(d, R.id.t_km));
        assertEquals(View.GONE, d.findViewById(R.id.ping_layout).getVisibility());
        ViewPager banner = find(d.findViewById(R.id.flashView), ViewPager.class);
        waitUntil("three photos", () -> banner.getAdapter().getCount() == 3);

        // The location set here is used for the distance, giving 2.22km to the shop of item 2101.
        UserCenter.setLocation(31.2504, 121.4737);
        GoodDetailActivity far = detail("2101", "牛肉面");
        assertEquals("2.22km", text(far, R.id.t_km));
        // This shop has no phone, so the call button toasts and starts no activity.
        far.findViewById(R.id.img_call).performClick();
        settle();
        assertEquals("商家电话为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(far).getNextStartedActivity());
    }
}
