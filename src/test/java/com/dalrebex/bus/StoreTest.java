package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.dalrebex.bus.activity.MdglActivity;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Store management (home 门店管理 → MdglActivity → MdManageFragment). */
public class StoreTest extends JobTestBase {

    MdglActivity openStore(MainActivity main) {
        main.findViewById(R.id.layout_mdgl).performClick();
        MdglActivity store = follow(main);
        waitUntil("the shop", () -> text(store, R.id.edit_name).length() > 0);
        return store;
    }

    void save(MdglActivity store) {
        text(store, "保存").performClick();
        waitToast("修改成功");
        store.finish();
    }

    @Test
    public void storeLoadsSavesAnEditWithAPhotoAndShowsItAgain() throws IOException {
        pictures(9);
        MainActivity main = loggedInMain();
        MdglActivity store = openStore(main);
        assertEquals("老街坊火锅（人民路店）", text(store, R.id.edit_name));
        assertEquals("021-66668888", text(store, R.id.edit_phone));
        assertEquals("上海市黄浦区人民路88号", text(store, R.id.edit_address));
        assertEquals("10:00-22:00", text(store, R.id.edit_time));
        ImageView[] slots = slots(store);
        waitSlots(slots, 240, 240, 0);

        type(store, R.id.edit_name, "老街坊火锅（旗舰店）");
        type(store, R.id.edit_time, "09:00-23:00");
        pick(store, slots[2], 0);
        waitSlots(slots, 240, 240, 9, 0);
        save(store);
        assertEquals(1, requests("upload.photo.upload"));

        MdglActivity again = openStore(main);
        assertEquals("老街坊火锅（旗舰店）", text(again, R.id.edit_name));
        assertEquals("09:00-23:00", text(again, R.id.edit_time));
        waitSlots(slots(again), 240, 240, 9, 0);
    }

    @Test
    public void storePhotosStayAtFiveLoadedFirstAndANameIsNeeded() throws IOException {
        pictures(3, 4, 5, 6);
        MainActivity main = loggedInMain();
        MdglActivity store = openStore(main);
        ImageView[] slots = slots(store);
        pick(store, slots[2], 0, 1, 2, 3);
        waitSlots(slots, 240, 240, 3, 4, 5);
        delete(slots[0]);
        waitSlots(slots, 240, 3, 4, 5, 0);
        pick(store, slots[4], 3);
        waitSlots(slots, 240, 3, 4, 5, 6);

        type(store, R.id.edit_name, "");
        text(store, "保存").performClick();
        settle();
        assertEquals("店铺名称不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("upload.photo.upload") + requests("distributor.shop.modify"));
        type(store, R.id.edit_name, "老街坊");
        save(store);
        assertEquals(4, requests("upload.photo.upload"));
        waitSlots(slots(openStore(main)), 240, 3, 4, 5, 6);
    }
}
