/*
 * Drives the finance screen opened from the home tab of a logged-in account and checks what it
 * shows against the backend's seeded data. One test goes from the summary to the payment-method
 * dialog, then into the payment-record and bank-card screens. Each of those screens is built from
 * the Intent the summary started, through follow. Each list is read only after waitRows has seen
 * its full row count.
 */
package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import com.dalrebex.bus.activity.CwjzActivity;
import com.dalrebex.bus.activity.FKJlActivity;
import com.dalrebex.bus.activity.YHKActivity;
import com.dalrebex.bus.fragment.FkjlFragment;
import com.dalrebex.bus.fragment.YHKFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** 财务结算 — the account's summary, the payment-method choice, payment records, bank cards. */
public class FinanceTest extends JobTestBase {

    @Test
    public void summaryRecordsAndCards() {
        CwjzActivity cw = fromHome(R.id.layout_cwjz);
        // The summary fills in from a request, so the test waits on one field before it reads the
        // others. day(3) and day(-10) resolve the seed's dates, which are relative to today.
        waitUntil("the summary", () -> "2张".equals(text(cw, R.id.t_count)));
        assertEquals("￥328.00", text(cw, R.id.t_yestody));
        assertEquals("￥12680.50", text(cw, R.id.t_ziti));
        assertEquals("下次自提时间：" + day(3) + " 10:00:00", text(cw, R.id.t_ziti_time));
        assertEquals("上次付款时间：" + day(-10) + " 10:00:00", text(cw, R.id.t_pay_time));

        cw.findViewById(R.id.t_pay).performClick();
        // The payment choice is a list dialog. Its first item must be the option this account
        // holds.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(choice.isShowing());
        assertEquals("7天自提结合4周自动付款", shadowOf(choice).getItems()[0].toString());
        choice.dismiss();

        cw.findViewById(R.id.t_his).performClick();
        // The record screen repeats the summary's balance and next pick-up time, so both screens
        // must read the same backend state.
        FKJlActivity his = follow(cw);
        assertEquals("￥12680.50", text(his, R.id.t_ziti));
        assertEquals("下次自提时间：" + day(3) + " 10:00:00", text(his, R.id.t_ziti_time));
        // The fragment is found by its class-name tag. waitRows also waits for the refresh spinner
        // to stop, so child 0 is a laid-out row. That row carries the same date as the summary's
        // last payment.
        ListView flow = list(fragment(his, FkjlFragment.class).myRefreshLayout);
        waitRows(flow, 12);
        assertEquals(day(-10) + " 10:00:00", text(flow.getChildAt(0), R.id.t_name1));
        assertEquals("第1期结算打款", text(flow.getChildAt(0), R.id.t_name2));
        assertEquals("￥186.50", text(flow.getChildAt(0), R.id.t_name3));

        cw.findViewById(R.id.t_yhk).performClick();
        YHKActivity yhk = follow(cw);
        // The card list has two rows. The card number is shown masked, with only its last four
        // digits.
        ListView cards = list(fragment(yhk, YHKFragment.class).myRefreshLayout);
        waitRows(cards, 2);
        assertEquals("中国工商银行上海人民路支行", text(cards.getChildAt(0), R.id.t_name1));
        assertEquals("6222 **** **** 1234", text(cards.getChildAt(0), R.id.t_name2));
        assertEquals("老街坊火锅（人民路店）", text(cards.getChildAt(0), R.id.t_name3));
    }
}
