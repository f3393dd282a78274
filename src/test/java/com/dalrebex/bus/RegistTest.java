/*
 * Registration on RegistActivity runs in steps: a type list and a sub-type list, the phone form in
 * RregistFragment, and the shop form in RegistFragment2. The happy path places a generated PNG in
 * the public pictures folder for the image picker. It fills each step using the SMS code the
 * backend reports for the number, then logs in with the new mobile. Finally it asks the backend
 * through disFind what was stored. The second test hits each form check in turn and ends on a
 * server refusal for a made-up code.
 */
package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrebex.bus.activity.LoginActivity;
import com.dalrebex.bus.activity.RegistActivity;
import com.dalrebex.bus.fragment.RegistFragment2;
import com.dalrebex.bus.fragment.RregistFragment;
import com.dalrebex.bus.util.UserCenter;
import com.yancy.imageselector.ImageSelectorActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Welcome → 注册: type lists, phone / code / password, the shop step, register; then login. */
public class RegistTest extends JobTestBase {

    private static final String MOBILE = "13900000001";

    private static View step(RegistActivity reg, Class<? extends Fragment> type) {
        // idle() runs first so that a step added by the previous click is in place before its
        // fragment is looked up.
        idle();
        return fragment(reg, type).getView();
    }

    private static void clickRow(ListView list, int position) {
        // The row view comes straight from the adapter, so a row can be clicked whether or not it
        // is on screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Types and sub-types up to the phone step (休闲娱乐 → 电影院). */
    private RegistActivity toPhoneStep(RegistActivity reg) {
        ListView types = (ListView) reg.findViewById(R.id.listView1);
        waitUntil("the shop types", () -> types.getAdapter() != null);
        assertEquals(4, types.getAdapter().getCount());
        // Picking a type fills the sub-type list, which must then hold exactly three entries.
        clickRow(types, 1);
        ListView subTypes = (ListView) reg.findViewById(R.id.listView2);
        assertEquals(3, subTypes.getAdapter().getCount());
        assertNotNull(findText(subTypes.getAdapter().getView(2, null, subTypes), "电影院"));
        clickRow(subTypes, 2);
        return reg;
    }

    /** The logged-in account's shop as the backend's disFind answers it. */
    private JSONObject storedShop() throws Exception {
        // The query uses the logged-in user id, so it works only after login, and it takes the
        // first entry of data.items.
        return ask("distributor.shop.disFind", "{\"dsp_customer_id\":\"" + UserCenter.getUserId() + "\"}")
                .getJSONObject("data").getJSONArray("items").getJSONObject(0);
    }

    @Test
    public void newShopRegistersWithAPhotoAndLogsIn() throws Exception {
        // The pixels do not matter here, because only the PNG's byte size is compared later with
        // the uploaded photo.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // The file goes into the public pictures directory, which gives the image picker a photo
        // to show in its grid.
        Files.write(new File(pictures, "shop.png").toPath(), png.toByteArray());

        MainActivity main = launchMain();
        text(main, "注册").performClick();
        RegistActivity reg = toPhoneStep(follow(main));

        View form = step(reg, RregistFragment.class);
        type(form, R.id.phone, MOBILE);
        TextView getCode = (TextView) form.findViewById(R.id.getCode);
        getCode.performClick();
        // The code is typed only after the countdown that getCode started has been ended, and it
        // is the value smsCode reports for this number.
        endCountdown(reg.registFragment, getCode);
        type(form, R.id.code, smsCode(MOBILE));
        type(form, R.id.pass1, "abc123");
        type(form, R.id.pass2, "abc123");
        form.findViewById(R.id.next).performClick();

        View shop = step(reg, RegistFragment2.class);
        assertEquals("电影院", text(shop, R.id.t_type));
        shop.findViewById(R.id.t_ok).performClick();
        idle();
        // Confirming with an empty shop name is refused with a toast, and the flow stays on the
        // shop step.
        assertEquals("店铺名称不能为空！", ShadowToast.getTextOfLatestToast());
        type(shop, R.id.edit_name, "星光影城");
        type(shop, R.id.edit_address, "上海市静安区南京西路1号");
        shop.findViewById(R.id.img1).performClick();
        ImageSelectorActivity picker = follow(reg);
        GridView photos = find(picker.getWindow().getDecorView(), GridView.class);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        // Tapping the first photo both chooses it and closes the picker, and handBack then
        // delivers the result to the registration screen.
        assertTrue(picker.isFinishing());
        handBack(reg, picker);
        shop.findViewById(R.id.t_ok).performClick();
        waitFinish(reg);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());

        settle();
        LoginActivity login = logIn(main, MOBILE, "abc123");
        waitFinish(login);
        handBack(main, login);
        settle();
        text(main, "首页");

        JSONObject stored = storedShop();
        assertEquals(UserCenter.getDspId(), stored.getString("dsp_id"));
        assertEquals("星光影城", stored.getString("dsp_name"));
        // The stored type id must match the sub-type chosen in toPhoneStep.
        assertEquals("203", stored.getString("dsp_type_id"));
        URLConnection photo = new URL(stored.getJSONArray("dsp_photo_items").getString(0)).openConnection();
        // The served photo must have the same byte length as the PNG written at the start, which
        // shows the upload arrived whole.
        assertEquals(png.size(), photo.getContentLength());
    }

    @Test
    public void stepChecksAndARefusedRegistration() {
        RegistActivity reg = toPhoneStep(Robolectric.buildActivity(RegistActivity.class).setup().get());
        View form = step(reg, RregistFragment.class);
        View next = form.findViewById(R.id.next);
        // Ten digits leave both getCode and next disabled, and the eleven-digit MOBILE then turns
        // getCode on.
        type(form, R.id.phone, "1390000000");
        assertFalse(form.findViewById(R.id.getCode).isEnabled());
        assertFalse(next.isEnabled());
        type(form, R.id.phone, MOBILE);
        assertTrue(form.findViewById(R.id.getCode).isEnabled());
        // Any six-digit code enables next, and it is the server that refuses a wrong one at the
        // very end.
        type(form, R.id.code, "000000");
        assertTrue(next.isEnabled());
        type(form, R.id.pass1, "abc123");
        type(form, R.id.pass2, "abc124");
        next.performClick();
        idle();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // Mismatched passwords keep the flow on the phone step, so no shop fragment is added.
        assertNull(fragment(reg, RegistFragment2.class));

        // no photo, and a code the server never sent: refused with its message, the screen stays
        type(form, R.id.pass2, "abc123");
        next.performClick();
        View shop = step(reg, RegistFragment2.class);
        type(shop, R.id.edit_name, "星光影城");
        shop.findViewById(R.id.t_ok).performClick();
        idle();
        // With a name but no address, the address check is the one that fires next.
        assertEquals("店铺地址不能为空！", ShadowToast.getTextOfLatestToast());
        type(shop, R.id.edit_address, "上海市静安区南京西路1号");
        shop.findViewById(R.id.t_ok).performClick();
        waitRefusal(reg, "验证码错误");
    }
}
