/*
 * Robolectric tests of a master's culture market. Rows in the stub's culture table link a market
 * owner (userid) to a listed master (targetid), each with a status. The tests cover the market
 * screen, the search that invites masters, and the screen of invitations a master received. Each
 * test seeds rows with entry, logs in, starts a screen and waits for its rows. It then acts and
 * reads the stub rows, which change in place.
 */
package com.briteria.pupu.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.R;
import com.briteria.pupu.ui.master.MasterCultureMarketActivity;
import com.briteria.pupu.ui.master.MasterMarketApplyActivity;
import com.briteria.pupu.ui.master.MasterPageActivity;
import com.briteria.pupu.ui.master.MasterSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** F9–F10: the culture market of a master, inviting masters, and the invitations a master received. */
public class CultureMarketTest extends FollowerTest {

    /** A market row: market's master → listed master, with its status. */
    JSONObject entry(JSONObject market, JSONObject listed, int status) {
        // The status is stored as given; in these tests 0 is a pending invitation, 1 is listed or
        // passed, and 4 is removed.
        JSONObject row = new JSONObject();
        row.put("userid", id(market));
        row.put("targetid", id(listed));
        row.put("status", status);
        return stub.backend.insert("culture", row);
    }

    @Test
    public void f9_cultureMarket() {
        JSONObject m = master("13900000001", "陇西堂");
        JSONObject x = master("13900000002", "太原堂");
        JSONObject y = master("13900000003", "清河堂");
        JSONObject listed = entry(m, x, 1);
        loginAs(m);
        MasterCultureMarketActivity screen = start(MasterCultureMarketActivity.class, intent("masterid", id(m), "showEdit", true));
        // Two rows: the header at 0 and the one listed master at 1.
        waitRows(screen, 2);
        View header = adapter(screen).getHeaderLayout();
        // The header counts arrive after the rows, so the test waits for the first count before
        // reading both.
        waitFor(() -> text(header, R.id.culture_market_apply_my_apply).startsWith("1"));
        assertEquals("1\n申请数量", text(header, R.id.culture_market_apply_my_apply));
        assertEquals("0\n超市数量", text(header, R.id.culture_market_apply_for_me));
        assertEquals("太原堂", text(row(screen, 1), R.id.culture_market_adapter_name));
        row(screen, 1).performClick();
        Intent page = next(screen);
        assertEquals(MasterPageActivity.class.getName(), page.getComponent().getClassName());
        // The row opens the listed master's page, with x's id passed as MASTERID.
        assertEquals(id(x), page.getLongExtra("MASTERID", -1));

        menu(screen, R.id.edit);
        // Edit mode shows a delete button on each row, and the tip dialog's commit button confirms
        // the removal.
        clickIn(row(screen, 1), R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_commit).performClick();
        waitRows(screen, 1);
        // The removal keeps the stub row but sets its status to 4, and listed is bound to that
        // same row.
        assertEquals(4, listed.getIntValue("status"));
        assertEquals("移出成功", ShadowToast.getTextOfLatestToast());
        // the header stays, the add cell follows it
        assertTrue(row(screen, 0).findViewById(R.id.culture_market_head) != null);
        // With its only master gone, position 1 becomes the add cell.
        assertEquals("添加", text(row(screen, 1), R.id.culture_market_adapter_name));

        row(screen, 1).performClick();
        Intent add = next(screen);
        // The add cell opens the master picker with the market owner's own id.
        assertEquals(id(m), add.getLongExtra("MASTERID", -1));
        MasterSelectActivity select = Robolectric.buildActivity(MasterSelectActivity.class, add).setup().get();
        ((EditText) select.findViewById(R.id.focus_edit_search)).setText("清河");
        click(select, R.id.search);
        waitRows(select, 1);
        View invite = row(select, 0).findViewById(R.id.market_focus);
        assertEquals("清河堂", text(row(select, 0), R.id.focus_search_name));
        invite.performClick();
        // After the invite the button is disabled, and a new culture row runs from m to y with
        // status 0.
        waitFor(() -> !row(select, 0).findViewById(R.id.market_focus).isEnabled());
        JSONObject invited = stub.backend.first("culture", c -> c.getLongValue("targetid") == id(y));
        assertEquals(id(m), invited.getLongValue("userid"));
        assertEquals(0, invited.getIntValue("status"));
    }

    @Test
    public void f10_marketApplications() {
        JSONObject m = master("13900000001", "陇西堂");
        JSONObject x = master("13900000002", "太原堂");
        JSONObject y = master("13900000003", "清河堂");
        // Two pending invitations to m, one from x and one from y.
        entry(x, m, 0);
        JSONObject fromY = entry(y, m, 0);
        loginAs(m);
        MasterMarketApplyActivity screen = fromSettings(m, R.id.follower_setting_market, MasterMarketApplyActivity.class);
        waitRows(screen, 2);
        ((EditText) screen.findViewById(R.id.market_apply_edit)).setText("清河");
        click(screen, R.id.market_apply_search);
        waitRows(screen, 1);
        assertEquals("清河堂", text(row(screen, 0), R.id.apply_name));
        clickIn(row(screen, 0), R.id.apply_pass);
        // Passing disables the button and sets y's invitation to status 1.
        waitFor(() -> !row(screen, 0).findViewById(R.id.apply_pass).isEnabled());
        assertEquals(1, fromY.getIntValue("status"));
        row(screen, 0).performClick();
        // Tapping the row opens the page of the master who sent the invitation.
        assertEquals(id(y), next(screen).getLongExtra("MASTERID", -1));
    }

    @Test
    public void marketSearchAndRights() {
        JSONObject m = master("13900000001", "陇西堂");
        JSONObject x = master("13900000002", "太原堂");
        master("13900000003", "清河堂");
        // This user is given a name but is not created through master(), so the search leaves it
        // out as uncertified.
        user("13900000004", PW).put("pupunameb", "未认证堂");
        entry(m, x, 0);
        loginAs(m);
        // the search lists certified masters but the market's own, marking those already invited
        MasterSelectActivity select = start(MasterSelectActivity.class, intent("MASTERID", id(m)));
        click(select, R.id.search);
        waitRows(select, 2);
        assertEquals("太原堂", text(row(select, 0), R.id.focus_search_name));
        // x already has an invitation from m (status 0), so its button is disabled, while y's
        // stays enabled.
        assertFalse(row(select, 0).findViewById(R.id.market_focus).isEnabled());
        assertTrue(row(select, 1).findViewById(R.id.market_focus).isEnabled());

        // the invitations m sent only show their state: a tap on one passes nothing
        MasterMarketApplyActivity sent = start(MasterMarketApplyActivity.class, intent("applyType", 1, "MASTERID", id(m)));
        waitRows(sent, 1);
        assertEquals("待通过", text(row(sent, 0), R.id.apply_pass));
        clickIn(row(sent, 0), R.id.apply_pass);
        settle();
        // stub.requests records every request; no entry mentions passOrRefuse, so the tap sent
        // nothing.
        assertTrue(stub.requests.stream().noneMatch(q -> q.contains("passOrRefuse")));

        // the invitation x received is not shown to m
        MasterMarketApplyActivity other = start(MasterMarketApplyActivity.class, intent("applyType", 0, "MASTERID", id(x)));
        settle();
        assertEquals(0, data(other).size());
    }
}
