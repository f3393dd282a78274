/*
 * Tests the 评价管理 screen against the stub backend: a first page of 30 comments, how an answered and
 * an unanswered comment are shown, the second page loaded by scrolling, and replies through
 * AddPingFragment. A successful reply closes the form and reloads the list from its first page. An
 * empty reply is refused and leaves the form open and the comment unanswered.
 */
package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dalrebex.bus.activity.KbglActivity;
import com.dalrebex.bus.fragment.AddPingFragment;
import com.dalrebex.bus.fragment.KbManageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 评价管理 — paged comments; 回复 on an unanswered one, then the refreshed list shows the reply. */
public class CommentsTest extends JobTestBase {

    @Test
    public void replyToAComment() {
        // Opens KbglActivity from the home screen's layout_kbgl row.
        KbglActivity kb = fromHome(R.id.layout_kbgl);
        KbManageFragment comments = fragment(kb, KbManageFragment.class);
        ListView lv = list(comments.myRefreshLayout);
        waitRows(lv, 30);
        // newest first: an answered comment with two photos, then an unanswered one
        View first = lv.getChildAt(0);
        assertEquals("王**", text(first, R.id.t_name));
        assertEquals(day(-1), text(first, R.id.t_time));
        assertEquals(4.5f, ((RatingBar) first.findViewById(R.id.ratingBar)).getRating(), 0.01);
        ViewGroup photos = (ViewGroup) first.findViewById(R.id.bg_contian);
        assertEquals(2, photos.getChildCount());
        // Photos load asynchronously; the test waits until the first one shows 240 pixels wide.
        waitUntil("the first photo", () -> shownWidth((ImageView) photos.getChildAt(0).findViewById(R.id.bg_img1)) == 240);
        assertEquals("感谢您的好评，欢迎再次光临！", text(first, R.id.t_repy));
        // An answered comment hides 回复; the unanswered second row shows it.
        assertEquals(View.GONE, first.findViewById(R.id.btn_huifu).getVisibility());
        assertEquals(View.VISIBLE, lv.getChildAt(1).findViewById(R.id.btn_huifu).getVisibility());
        // a comment without photos shows none
        assertEquals(0, ((ViewGroup) lv.getAdapter().getView(2, null, lv).findViewById(R.id.bg_contian)).getChildCount());

        // Scrolling to the end loads a second page of 6 more rows, 36 in all.
        scrollToEnd(lv);
        waitRows(lv, 36);

        // Back to the top, so row 1 is again the second on-screen child; the list's children are
        // only its visible rows.
        lv.setSelection(0);
        settle();
        lv.getChildAt(1).findViewById(R.id.btn_huifu).performClick();
        settle();
        AddPingFragment reply = fragment(kb, AddPingFragment.class);
        type(reply.getView(), R.id.edit_content, "谢谢支持，欢迎再来！");
        reply.getView().findViewById(R.id.layout_right).performClick();
        waitUntil("the reply screen to close", () -> fragment(kb, AddPingFragment.class) == null);
        assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());
        // After the reply the list reloads only its first page, 30 rows, and row 1 now hides 回复
        // and shows the reply text.
        waitUntil("the refreshed list",
                () -> rows(lv) == 30 && lv.getChildAt(1).findViewById(R.id.btn_huifu).getVisibility() == View.GONE);
        assertEquals("谢谢支持，欢迎再来！", text(lv.getChildAt(1), R.id.t_repy));
    }

    /** An empty reply is refused with the server's message; the form stays open and the comment unanswered. */
    @Test
    public void emptyReplyShowsTheServersMessage() {
        loggedIn();
        // Built directly instead of from the home screen; loggedIn must come first.
        KbglActivity kb = Robolectric.buildActivity(KbglActivity.class).setup().get();
        ListView lv = list(fragment(kb, KbManageFragment.class).myRefreshLayout);
        waitRows(lv, 30);
        lv.getChildAt(1).findViewById(R.id.btn_huifu).performClick();
        settle();
        AddPingFragment reply = fragment(kb, AddPingFragment.class);
        // Submitted with the reply field left empty.
        reply.getView().findViewById(R.id.layout_right).performClick();
        waitToast("请输入回复内容");
        settle();
        // The same fragment instance still being shown means the form stayed open.
        assertEquals(reply, fragment(kb, AddPingFragment.class));
        assertEquals(View.VISIBLE, lv.getChildAt(1).findViewById(R.id.btn_huifu).getVisibility());
    }
}
