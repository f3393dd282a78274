package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrebex.bus.activity.GoodDetailActivity;
import com.dalrebex.bus.activity.XmglActivity;
import com.dalrebex.bus.activity.ZzsdActivity;
import com.dalrebex.bus.bean.GoodsBean;
import com.dalrebex.bus.util.UserCenter;
import com.yancy.imageselector.ImageSelectorActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9–12: display items (项目管理 tab 1), adding / editing one, on-sale items (tab 2), the item detail. */
public class ItemsTest extends JobTestBase {

    static <T extends View> T find(View v, Class<T> type) {
        for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return type.isInstance(v) ? type.cast(v) : null;
    }

    /** The names of the list's rows, drawn as the list draws them when scrolled there. */
    static List<String> names(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.t_name)).getText().toString());
        }
        return out;
    }

    static View row(ListView list, String name) {
        return list.getAdapter().getView(names(list).indexOf(name), null, list);
    }

    static String shown(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void scrollToEnd(ListView list) {
        list.smoothScrollToPosition(list.getCount() - 1);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Home → 项目管理. */
    XmglActivity openItems() {
        loggedIn();
        MainActivity main = launchMain();
        settle();
        main.findViewById(R.id.layout_xmgl).performClick();
        return follow(main);
    }

    static ListView tabList(XmglActivity x, int tab) {
        return find(x.getSupportFragmentManager().getFragments().get(tab).getView(), ListView.class);
    }

    /** Taps the tab's status filter and waits for the rows it should list. */
    void filter(XmglActivity x, int tab, int id, String names) {
        ListView list = tabList(x, tab);
        x.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(id).performClick();
        waitUntil(names, () -> names(list).toString().equals(names));
    }

    void waitRows(ListView list, int rows) {
        waitUntil(rows + " rows", () -> list.getCount() - list.getFooterViewsCount() == rows);
    }

    static void opened(XmglActivity x, String simId) {
        Intent detail = shadowOf(x).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(simId, ((GoodsBean) detail.getSerializableExtra("data")).getSim_id());
    }

    ZzsdActivity add(XmglActivity x) {
        x.findViewById(R.id.layout_right).performClick();
        return follow(x);
    }

    void waitFinish(Activity a) {
        waitUntil(a + " closes", () -> a.isFinishing());
    }

    /** Small PNGs of the given widths in the device's pictures folder, p1.png, p2.png, … */
    static List<File> pictures(int... widths) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        List<File> out = new ArrayList<File>();
        for (int i = 0; i < widths.length; i++) {
            out.add(new File(dir, "p" + (i + 1) + ".png"));
            ImageIO.write(new BufferedImage(widths[i], 4, BufferedImage.TYPE_INT_RGB), "png", out.get(i));
        }
        return out;
    }

    /** Taps the slot, picks the pictures at the positions in the picker, confirms, hands its answer back. */
    static void pick(JobTestBase t, Activity host, View slot, int... positions) {
        slot.performClick();
        ImageSelectorActivity picker = t.follow(host);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        for (int p : positions) {
            grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
        }
        for (TextView v : shownTexts(picker.getWindow().getDecorView())) {
            if (v.getText().toString().startsWith("确定")) {
                v.performClick();
            }
        }
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    static void delete(View slot) {
        slot.performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
    }

    static ImageView[] slots(Activity a) {
        int[] ids = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5};
        ImageView[] out = new ImageView[5];
        for (int i = 0; i < 5; i++) {
            out[i] = (ImageView) a.findViewById(ids[i]);
        }
        return out;
    }

    /** The width of the bitmap the view shows, 0 when none. */
    static int shownWidth(ImageView v) {
        Bitmap b = v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
        return b == null ? 0 : b.getWidth();
    }

    /** Waits until the shown slots hold bitmaps of these widths (0: empty) and the others are hidden. */
    static void waitSlots(JobTestBase t, ImageView[] slots, int... widths) {
        t.waitUntil("slots " + Arrays.toString(widths), () -> {
            for (int i = 0; i < 5; i++) {
                boolean on = i < widths.length;
                if (slots[i].getVisibility() != (on ? View.VISIBLE : View.GONE) || on && shownWidth(slots[i]) != widths[i]) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void displayItemsFilterPageDeleteOpenAndEdit() {
        XmglActivity x = openItems();
        ListView list = tabList(x, 0);
        waitRows(list, 30);
        filter(x, 0, R.id.t_type3, "[鸳鸯锅套餐, 手工虾滑, 四人欢聚餐]");
        assertEquals("待审核", shown(row(list, "手工虾滑"), R.id.count));
        x.findViewById(R.id.t_type1).performClick();
        waitRows(list, 30);
        scrollToEnd(list);
        waitRows(list, 36);
        int finds = requests("distributor.shopitemdisplay.find");
        scrollToEnd(list);
        settle();
        assertEquals(finds, requests("distributor.shopitemdisplay.find"));

        row(list, "手工虾滑").findViewById(R.id.t_de).performClick();
        waitRows(list, 35);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        filter(x, 0, R.id.t_type3, "[鸳鸯锅套餐, 四人欢聚餐]");
        list.performItemClick(row(list, "四人欢聚餐"), 1, 1);
        opened(x, "3006");

        ZzsdActivity edit = edit(x, "四人欢聚餐", 240, 0);
        assertEquals("四人欢聚餐", shown(edit.getWindow().getDecorView(), R.id.edit_name));
        ((TextView) edit.findViewById(R.id.edit_name)).setText("四人欢聚套餐");
        text(edit, "修改").performClick();
        waitFinish(edit);
        shadowOf(x).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        waitUntil("the edited row", () -> names(list).toString().equals("[四人欢聚套餐, 鸳鸯锅套餐]"));
    }

    @Test
    public void addItemChecksPhotosAndSubmit() throws IOException {
        pictures(5, 6, 7);
        XmglActivity x = openItems();
        ListView list = tabList(x, 0);
        waitRows(list, 30);
        ZzsdActivity add = add(x);
        TextView ok = text(add, "提交审核");
        String[] checks = {"商品名称不能为空", "商品描述不能为空", "原价不能为空", "优惠价不能为空"};
        int[] ids = {R.id.edit_name, R.id.edit_content, R.id.edit_price, R.id.edit_price2};
        String[] values = {"麻辣小龙虾", "十三香口味，一份两斤", "128", "99"};
        for (int i = 0; i < ids.length; i++) {
            ShadowToast.reset();
            ok.performClick();
            settle();
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(checks[i], ShadowToast.getTextOfLatestToast());
            ((TextView) add.findViewById(ids[i])).setText(values[i]);
        }
        ImageView[] slots = slots(add);
        pick(this, add, slots[0], 0, 1, 2);
        waitSlots(this, slots, 5, 6, 7, 0);
        delete(slots[0]);
        waitSlots(this, slots, 6, 7, 0);
        ok.performClick();
        waitFinish(add);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, requests("upload.photo.upload"));
        shadowOf(x).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        waitUntil("the new row", () -> names(list).contains("麻辣小龙虾"));
        ImageView thumb = (ImageView) row(list, "麻辣小龙虾").findViewById(R.id.img);
        waitUntil("its photo", () -> shownWidth(thumb) == 6);
    }

    /** 在售商品, with its first filter's list loaded. */
    ListView saleList(XmglActivity x) {
        text(x, "在售商品").performClick();
        ListView list = tabList(x, 1);
        waitRows(list, 30);
        return list;
    }

    @Test
    public void onSaleItemsFilterPageAndOpen() {
        XmglActivity x = openItems();
        ListView list = saleList(x);
        scrollToEnd(list);
        waitRows(list, 34);
        filter(x, 1, R.id.t_type2, "[夜宵烧烤拼盘, 生日宴套餐]");
        assertEquals("已下线", shown(row(list, "生日宴套餐"), R.id.count));
        filter(x, 1, R.id.t_type3, "[六人聚餐套餐]");
        filter(x, 1, R.id.t_type4, "[精品毛肚]");
        list.performItemClick(row(list, "精品毛肚"), 0, 0);
        opened(x, "2006");
        // Once stopped at count, paging starts again with a filter.
        x.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.t_type1).performClick();
        waitRows(list, 30);
        scrollToEnd(list);
        waitRows(list, 34);
    }

    @Test
    public void itemDetailShowsPhotosFieldsDistanceCommentsAndDials() {
        System.setProperty("location.city", "上海市");
        System.setProperty("location.latitude", "31.2350");
        System.setProperty("location.longitude", "121.4737");
        XmglActivity x = openItems();
        System.clearProperty("location.city");
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        ListView list = saleList(x);
        list.performItemClick(row(list, "双人火锅套餐"), 0, 0);
        GoodDetailActivity d = follow(x);
        waitUntil("the detail", () -> shown(d.getWindow().getDecorView(), R.id.t_name2).equals("双人火锅套餐"));
        for (String s : new String[] {"含招牌锅底、肥牛、毛肚、时蔬拼盘", "￥138.00", "原价：198.00元", "服务费：2.00元", "已售：56",
                "库存：100", "老街坊火锅（人民路店）", "上海市黄浦区人民路88号", "4.6分", "510m", "有效期至购买后90天；营业时间内可用",
                "不与店内其他优惠同享", "到店出示消费码即可使用", "3条评价"}) {
            text(d, s);
        }
        ViewGroup pings = (ViewGroup) d.findViewById(R.id.pings_layout);
        assertEquals(3, pings.getChildCount());
        assertEquals("王**", shown(pings.getChildAt(0), R.id.t_name));
        assertEquals("感谢您的好评，欢迎再次光临！", shown(pings.getChildAt(0), R.id.t_repy));
        assertEquals(View.GONE, pings.getChildAt(1).findViewById(R.id.t_repy).getVisibility());
        ViewPager banner = find(d.findViewById(R.id.flashView), ViewPager.class);
        waitUntil("the banner", () -> banner.getAdapter().getCount() == 3 && banner.getChildCount() > 0
                && shownWidth((ImageView) banner.getChildAt(0)) == 240);
        d.findViewById(R.id.img_call).performClick();
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void photoSlotsFollowTheCount() throws IOException {
        pictures(3, 4, 5, 6, 7);
        XmglActivity x = openItems();
        ZzsdActivity add = add(x);
        ImageView[] slots = slots(add);
        waitSlots(this, slots, 0, 0);
        pick(this, add, slots[1], 0, 1, 2, 3, 4);
        waitSlots(this, slots, 3, 4, 5, 6, 7);
        delete(slots[4]);
        waitSlots(this, slots, 3, 4, 5, 6, 0);
        delete(slots[1]);
        waitSlots(this, slots, 3, 5, 6, 0);
        delete(slots[0]);
        waitSlots(this, slots, 5, 6, 0);
        delete(slots[1]);
        waitSlots(this, slots, 5, 0);
        delete(slots[0]);
        waitSlots(this, slots, 0, 0);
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
        waitSlots(this, slots(edit), widths);
        return edit;
    }

    @Test
    public void uploadsComeFirstResumeAfterAFailureAndSkipLoadedPhotos() throws Exception {
        List<File> files = pictures(5, 6);
        XmglActivity x = openItems();
        ZzsdActivity add = add(x);
        for (int id : new int[] {R.id.edit_name, R.id.edit_content, R.id.edit_price, R.id.edit_price2}) {
            ((TextView) add.findViewById(id)).setText("9");
        }
        pick(this, add, slots(add)[0], 0, 1);
        files.get(1).delete();
        text(add, "提交审核").performClick();
        waitUntil("the failed upload", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, requests("upload.photo.upload"));
        assertEquals(0, requests("distributor.shopitemdisplay.create"));
        pictures(5, 6);
        text(add, "提交审核").performClick();
        waitFinish(add);
        assertEquals(2, requests("upload.photo.upload"));
        shadowOf(x).receiveResult(add.getIntent(), 123, null);

        // Editing keeps the loaded photos as they are and uploads only the new one.
        ZzsdActivity edit = edit(x, "9", 5, 6, 0);
        delete(slots(edit)[0]);
        pick(this, edit, slots(edit)[1], 0);
        waitSlots(this, slots(edit), 6, 5, 0);
        text(edit, "修改").performClick();
        waitFinish(edit);
        assertEquals(3, requests("upload.photo.upload"));
        edit(x, "9", 6, 5, 0);
    }

    /** The detail screen as a list row starts it, once it shows the item's name. */
    GoodDetailActivity detail(String simId, String name) {
        GoodsBean bean = new GoodsBean();
        bean.setSim_id(simId);
        GoodDetailActivity d = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent(MyApplication.getIns(), GoodDetailActivity.class).putExtra("data", bean)).setup().get();
        waitUntil(name, () -> shown(d.getWindow().getDecorView(), R.id.t_name2).equals(name));
        return d;
    }

    @Test
    public void detailOfADisplayItemAndOfAShopWithoutPhone() {
        loggedIn();
        GoodDetailActivity d = detail("3003", "鸳鸯锅套餐");
        assertEquals("0m", shown(d.getWindow().getDecorView(), R.id.t_km));
        assertEquals(View.GONE, d.findViewById(R.id.ping_layout).getVisibility());
        ViewPager banner = find(d.findViewById(R.id.flashView), ViewPager.class);
        waitUntil("three photos", () -> banner.getAdapter().getCount() == 3);

        UserCenter.setLocation(31.2504, 121.4737);
        GoodDetailActivity far = detail("2101", "牛肉面");
        assertEquals("2.22km", shown(far.getWindow().getDecorView(), R.id.t_km));
        far.findViewById(R.id.img_call).performClick();
        settle();
        assertEquals("商家电话为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(far).getNextStartedActivity());
    }
}
