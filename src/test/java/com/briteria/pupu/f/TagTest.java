/*
 * Drives the tag screens end to end. tag() seeds a label and its labelusers rows in stub.backend,
 * then each test opens MasterTagActivity or MasterTagSettingActivity and acts through rows, menus
 * and dialogs. Afterwards it checks both the rows shown and the backend rows. addMember builds the
 * picker as its own activity and hands its result back to the tag screen by hand with
 * receiveResult. MasterTagActivity is checked in two modes picked by the tagIntent extra: managing
 * tags, and choosing tags, which returns RESULT_OK with tagids.
 */
package com.briteria.pupu.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.R;
import com.briteria.pupu.ui.master.MasterFollowerActivity;
import com.briteria.pupu.ui.master.MasterFollowerInfoActivity;
import com.briteria.pupu.ui.master.MasterTagActivity;
import com.briteria.pupu.ui.master.MasterTagSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** F7–F8: a master's tags, their members, and the tags chosen for the editor. */
public class TagTest extends FollowerTest {

    /** A tag of the master with these members, as the stand-in keeps it. */
    JSONObject tag(JSONObject m, String name, JSONObject... members) {
        // The label is inserted before its members because each labelusers row points at
        // id(label).
        JSONObject label = new JSONObject();
        label.put("userid", id(m));
        label.put("labelbody", name);
        stub.backend.insert("labels", label);
        StringBuilder ids = new StringBuilder();
        for (JSONObject member : members) {
            JSONObject row = new JSONObject();
            row.put("labelid", id(label));
            row.put("userid", id(member));
            stub.backend.insert("labelusers", row);
            // rlabel mirrors the member rows as comma-separated ids in argument order: members
            // with ids 5 and 9 give "5,9", and no members give an empty string.
            ids.append(ids.length() > 0 ? "," : "").append(id(member));
        }
        label.put("rlabel", ids.toString());
        return label;
    }

    /** Adds a member in the tag screen through the picker: taps the add cell, picks the row, returns. */
    void addMember(MasterTagSettingActivity screen, int addCell, int pickRow) {
        // addCell is the add cell's position, which equals the current member count; clicking it
        // must start the picker.
        row(screen, addCell).performClick();
        Intent pick = next(screen);
        MasterFollowerActivity picker = Robolectric.buildActivity(MasterFollowerActivity.class, pick).setup().get();
        // The wait's result is not asserted; row() below fails if the picker row never appears.
        waitFor(() -> data(picker).size() > pickRow);
        ((CheckBox) row(picker, pickRow).findViewById(R.id.follower_box)).setChecked(true);
        menu(picker, R.id.confirm);
        // The picker's own result code is handed back with the same intent that started it. The
        // screen should then hold addCell members, plus the new one, plus the add cell, which is
        // addCell + 2 rows.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), null);
        waitRows(screen, addCell + 2);
    }

    @Test
    public void f7_tags() {
        JSONObject m = master("13900000001", "陇西堂");
        tag(m, "家人", follower(m, "13900000002", "阿甲", 0, 0), follower(m, "13900000003", "阿乙", 0, 0));
        loginAs(m);
        MasterTagActivity screen = fromSettings(m, R.id.follower_setting_tag, MasterTagActivity.class);
        waitRows(screen, 1);
        // The name row shows the tag name with its member count in brackets, here the two
        // followers.
        assertEquals("家人 (2)", text(row(screen, 0), R.id.follower_tag_name));
        menu(screen, R.id.create);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.create_tag_title)).setText("朋友");
        dialog.findViewById(R.id.create_tag_confirm).performClick();
        waitRows(screen, 2);
        // The new tag is appended after the existing one with a count of 0.
        assertEquals("朋友 (0)", text(row(screen, 1), R.id.follower_tag_name));
        long friends = id(stub.backend.first("labels", l -> "朋友".equals(l.getString("labelbody"))));

        // tagIntent 3 opens the list in choosing mode, where confirming returns the ticked tags
        // and finishes.
        MasterTagActivity choose = start(MasterTagActivity.class, intent("MASTERID", id(m), "tagIntent", 3));
        waitRows(choose, 2);
        ((CheckBox) row(choose, 1).findViewById(R.id.tag_box)).setChecked(true);
        menu(choose, R.id.confirm);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // A single ticked tag gives its bare id as the tagids string, with no separator.
        assertEquals(String.valueOf(friends), shadowOf(choose).getResultIntent().getStringExtra("tagids"));
    }

    @Test
    public void f8_tagSettings() {
        JSONObject m = master("13900000001", "陇西堂");
        JSONObject a = follower(m, "13900000002", "阿甲", 0, 0);
        JSONObject b = follower(m, "13900000003", "阿乙", 0, 0);
        JSONObject c = follower(m, "13900000004", "阿丙", 0, 0);
        JSONObject label = tag(m, "家人", a);
        loginAs(m);
        MasterTagSettingActivity screen = start(MasterTagSettingActivity.class,
                intent("tagid", (int) id(label), "masterid", id(m), "tagname", "家人"));
        // One member row plus the add cell.
        waitRows(screen, 2);
        assertEquals("阿甲", text(row(screen, 0), R.id.focus_adapter_name));
        // followers newest first: 阿丙, 阿乙, 阿甲; two members added one after the other both stay
        addMember(screen, 1, 1);
        // New members are shown first. After picker row 1 (阿乙) and then picker row 0 (阿丙), the
        // rows are 阿丙, 阿乙, 阿甲 and the add cell, so row 2, removed next, is the original member 阿甲.
        addMember(screen, 2, 0);
        assertEquals("阿丙", text(row(screen, 0), R.id.focus_adapter_name));
        assertEquals("阿乙", text(row(screen, 1), R.id.focus_adapter_name));
        clickIn(row(screen, 2), R.id.master_tag_remove);
        waitRows(screen, 3);
        ((EditText) screen.findViewById(R.id.master_tag_name)).setText("亲友");
        menu(screen, R.id.edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save_commit).performClick();
        // The wait watches the label object handed to tag(), so it passes once the save reaches
        // that stored row.
        waitFor(() -> "亲友".equals(label.getString("labelbody")));
        // Only 阿丙 and 阿乙 remain, in shown order, and the labelusers rows match them: exactly two
        // for this label.
        assertEquals(id(c) + "," + id(b), label.getString("rlabel"));
        assertEquals(2, stub.backend.where("labelusers", u -> u.getLongValue("labelid") == id(label)).size());

        // A member row opens that follower's info screen, with the id passed as a String extra
        // named masterid.
        row(screen, 0).performClick();
        Intent profile = next(screen);
        assertEquals(MasterFollowerInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(id(c)), profile.getStringExtra("masterid"));

        // Deleting finishes the screen and removes both the label and every labelusers row that
        // points at it.
        click(screen, R.id.master_tag_delete);
        waitFor(screen::isFinishing);
        assertNull(stub.backend.get("labels", id(label)));
        assertTrue(stub.backend.where("labelusers", u -> u.getLongValue("labelid") == id(label)).isEmpty());
    }

    /** F8 with more members than one page: saving keeps every member. */
    @Test
    public void f8_bigTagSavedWhole() {
        JSONObject m = master("13900000001", "陇西堂");
        // 101 members plus the add cell make 102 rows; each i gives a distinct mobile.
        JSONObject[] members = new JSONObject[101];
        for (int i = 0; i < members.length; i++) {
            members[i] = follower(m, "139000" + (10000 + i), "谱员" + i, 0, 0);
        }
        JSONObject label = tag(m, "宗亲", members);
        loginAs(m);
        MasterTagSettingActivity screen = start(MasterTagSettingActivity.class,
                intent("tagid", (int) id(label), "masterid", id(m), "tagname", "宗亲"));
        waitRows(screen, 102);
        menu(screen, R.id.edit);
        menu(screen, R.id.edit);
        // Success is read from the toast text; the labelusers count must still be 101 after the
        // save.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save_commit).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(101, stub.backend.where("labelusers", u -> u.getLongValue("labelid") == id(label)).size());
    }

    @Test
    public void tagNamesAndTicks() {
        JSONObject m = master("13900000001", "陇西堂");
        // A tag with no members, so the create dialog has a name to collide with.
        tag(m, "家人");
        loginAs(m);
        MasterTagActivity screen = start(MasterTagActivity.class, intent("MASTERID", id(m), "tagIntent", 2));
        waitRows(screen, 1);
        menu(screen, R.id.create);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.create_tag_confirm).performClick();
        // An empty title is refused at once: the toast is read without any wait.
        assertEquals("请设置标签名称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.create_tag_title)).setText("家人");
        dialog.findViewById(R.id.create_tag_confirm).performClick();
        // A duplicate name is refused after a wait; no second label is stored, and the dialog
        // stays open.
        waitFor(() -> "标签已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, stub.backend.where("labels", l -> true).size());
        assertTrue(dialog.isShowing());

        // a tick made before the list reloads (back from a tag's settings) is not kept on the new rows
        MasterTagActivity choose = start(MasterTagActivity.class, intent("MASTERID", id(m), "tagIntent", 3));
        waitRows(choose, 1);
        ((CheckBox) row(choose, 0).findViewById(R.id.tag_box)).setChecked(true);
        // The item object is kept so that the reload can be detected by identity: the wait below
        // passes only when the adapter holds a new object at position 0.
        Object before = data(choose).get(0);
        row(choose, 0).performClick();
        // The row click opens the tag's settings, and returning from it cancelled still reloads
        // the list.
        shadowOf(choose).receiveResult(next(choose), Activity.RESULT_CANCELED, null);
        waitFor(() -> data(choose).get(0) != before);
        assertTrue(!((CheckBox) row(choose, 0).findViewById(R.id.tag_box)).isChecked());
        // With no tick kept, confirm leaves the screen open.
        menu(choose, R.id.confirm);
        assertTrue(!choose.isFinishing());
    }
}
