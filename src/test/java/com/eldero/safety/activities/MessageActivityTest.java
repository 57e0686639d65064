/*
 * Seeds the preferences with a JSON array of messages under the user id plus the message key. It
 * then checks that MessageActivity lists them, formats their times, and deletes one only on a
 * confirmed long press. It reuses MainTable2ActivityTest's layout helpers.
 */
package com.eldero.safety.activities;

import static com.eldero.safety.activities.MainTable2ActivityTest.item;
import static com.eldero.safety.activities.MainTable2ActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.eldero.safety.R;
import com.eldero.safety.beans.KeyBean;
import com.eldero.safety.utils.SharedpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * Times are millisecond timestamps kept as strings; this one is one day after the epoch.
     */
    private static final String B = "{\"content\":\"b\",\"time\":\"86400000\"}";
    private static final String STORED = "[{\"content\":\"a\",\"time\":\"0\"}," + B + "]";

    private static void longPressAndAnswer(MessageActivity activity, int button) {
        // The long press opens a yes/no dialog, and the chosen button of the latest dialog answers
        // it.
        item(activity, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void listsTheUsersMessagesAndLongPressDeletesOnYes() {
        SharedpUtil.putString(KeyBean.id, "7");
        SharedpUtil.putString("7" + KeyBean.message, STORED);
        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.list_recycler);
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("b", text(item(activity, 1), R.id.list_text));
        // The expected text is formatted in the default time zone, as DateTimeUtil does, so the
        // check holds in any zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(86400000L)),
                text(item(activity, 1), R.id.list_des));

        // Answering no leaves both the list and the stored JSON unchanged.
        longPressAndAnswer(activity, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals(STORED, SharedpUtil.getString("7" + KeyBean.message, ""));

        // Answering yes removes row 0 and writes the remaining array back in the same JSON form.
        longPressAndAnswer(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals("b", text(item(activity, 0), R.id.list_text));
        assertEquals("[" + B + "]", SharedpUtil.getString("7" + KeyBean.message, ""));
    }

    @Test
    public void withoutUserIdTheListIsEmpty() {
        // With no user id saved, messages stored under the bare message key are not shown.
        SharedpUtil.putString(KeyBean.message, STORED);
        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list_recycler)).getAdapter().getItemCount());
    }
}
