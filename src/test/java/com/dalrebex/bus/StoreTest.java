package com.dalrebex.bus;

import static com.dalrebex.bus.ItemsTest.delete;
import static com.dalrebex.bus.ItemsTest.pick;
import static com.dalrebex.bus.ItemsTest.pictures;
import static com.dalrebex.bus.ItemsTest.slots;
import static com.dalrebex.bus.ItemsTest.waitSlots;
import static org.junit.Assert.assertEquals;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalrebex.bus.activity.MdglActivity;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 13: store management (home 门店管理 → MdglActivity → MdManageFragment). */
public class StoreTest extends JobTestBase {

    MainActivity home() {
        loggedIn();
        MainActivity main = launchMain();
        settle();
        return main;
    }

    MdglActivity openStore(MainActivity main) {
        main.findViewById(R.id.layout_mdgl).performClick();
        MdglActivity store = follow(main);
        waitUntil("the shop", () -> field(store, R.id.edit_name).length() > 0);
        return store;
    }

    static String field(MdglActivity store, int id) {
        return ((TextView) store.findViewById(id)).getText().toString();
    }

    void save(MdglActivity store) {
        text(store, "保存").performClick();
        waitUntil("the save", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        store.finish();
    }

    @Test
    public void storeLoadsSavesAnEditWithAPhotoAndShowsItAgain() throws IOException {
        pictures(9);
        MainActivity main = home();
        MdglActivity store = openStore(main);
        assertEquals("老街坊火锅（人民路店）", field(store, R.id.edit_name));
        assertEquals("021-66668888", field(store, R.id.edit_phone));
        assertEquals("上海市黄浦区人民路88号", field(store, R.id.edit_address));
        assertEquals("10:00-22:00", field(store, R.id.edit_time));
        ImageView[] slots = slots(store);
        waitSlots(this, slots, 240, 240, 0);

        ((TextView) store.findViewById(R.id.edit_name)).setText("老街坊火锅（旗舰店）");
        ((TextView) store.findViewById(R.id.edit_time)).setText("09:00-23:00");
        pick(this, store, slots[2], 0);
        waitSlots(this, slots, 240, 240, 9, 0);
        save(store);
        assertEquals(1, requests("upload.photo.upload"));

        MdglActivity again = openStore(main);
        assertEquals("老街坊火锅（旗舰店）", field(again, R.id.edit_name));
        assertEquals("09:00-23:00", field(again, R.id.edit_time));
        waitSlots(this, slots(again), 240, 240, 9, 0);
    }

    @Test
    public void storePhotosStayAtFiveLoadedFirstAndANameIsNeeded() throws IOException {
        pictures(3, 4, 5, 6);
        MainActivity main = home();
        MdglActivity store = openStore(main);
        ImageView[] slots = slots(store);
        pick(this, store, slots[2], 0, 1, 2, 3);
        waitSlots(this, slots, 240, 240, 3, 4, 5);
        delete(slots[0]);
        waitSlots(this, slots, 240, 3, 4, 5, 0);
        pick(this, store, slots[4], 3);
        waitSlots(this, slots, 240, 3, 4, 5, 6);

        TextView name = (TextView) store.findViewById(R.id.edit_name);
        name.setText("");
        text(store, "保存").performClick();
        settle();
        assertEquals("店铺名称不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("upload.photo.upload") + requests("distributor.shop.modify"));
        name.setText("老街坊");
        save(store);
        assertEquals(4, requests("upload.photo.upload"));
        waitSlots(this, slots(openStore(main)), 240, 3, 4, 5, 6);
    }
}
