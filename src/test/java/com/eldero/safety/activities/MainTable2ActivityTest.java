/*
 * Each test starts a local exam server on a free port and routes the app's HTTP through it with
 * the JVM proxy properties, then opens MainTable2Activity under Robolectric. OkUtil answers on the
 * main looper, so waitFor alternates real sleeps with idling that looper until a condition holds.
 * The helpers item and text lay out the exercise RecyclerView so its rows have holders and read
 * their text. MessageActivityTest and WXCallbackTest reuse these static helpers.
 */
package com.eldero.safety.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.safety.R;
import com.eldero.safety.beans.KeyBean;
import com.eldero.safety.utils.SharedpUtil;
import com.sun.net.httpserver.HttpServer;

import exam.ExamServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The exercise list, opening an exercise and the login banner against the exam server
 * stand-in, reached through the proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTable2ActivityTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick any free port; the actual port is read back for the proxy
        // setting.
        server = ExamServer.start(0);
        // With these properties set, plain-http requests are sent to the local server whatever
        // host they name, and its handlers match on path alone.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
        // Two tests change the static typeId, so it is reset here for the tests that follow, which
        // expect cid 1.
        MainActivity.typeId = "1";
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 50 ms of real sleep and 50 ms of looper time each, about ten
        // seconds. The sleep lets OkHttp's threads finish, and the idle runs the callbacks they
        // posted. The final assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    public static View item(Activity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.list_recycler);
        // Holders exist only for rows that are laid out, so the view is measured and placed in 480
        // by 800 pixels; a row outside that area has no holder and the call throws
        // NullPointerException.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private MainTable2Activity openLoaded() throws InterruptedException {
        MainTable2Activity activity = Robolectric.setupActivity(MainTable2Activity.class);
        // Two entries in the category list mark that the exercise data for cid 1 has arrived.
        waitFor(() -> ((ListView) activity.findViewById(R.id.list_list)).getCount() == 2);
        return activity;
    }

    @Test
    public void listsCategoriesAndTheChosenCategorysExercises() throws Exception {
        MainTable2Activity activity = openLoaded();
        ListView categories = activity.findViewById(R.id.list_list);
        RecyclerView recycler = activity.findViewById(R.id.list_recycler);
        assertEquals("安全基础", categories.getItemAtPosition(0));
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("用电安全", text(item(activity, 0), R.id.exam_name));
        assertEquals(View.GONE, item(activity, 0).findViewById(R.id.exam_star).getVisibility());
        assertEquals(View.VISIBLE, item(activity, 1).findViewById(R.id.exam_star).getVisibility());

        // Choosing category position 1 swaps the recycler to that category's single exercise.
        categories.performItemClick(null, 1, 1);
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("火灾逃生", text(item(activity, 0), R.id.exam_name));

        // a pull-down loads again and shows the first category
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh =
                (SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.list_smart));
        refresh.onRefresh();
        // Even though category 1 was chosen, a reload shows the first category again, hence two
        // rows.
        waitFor(() -> recycler.getAdapter().getItemCount() == 2);
        MainActivity.typeId = "2";
        // With typeId 2 the refresh ends with both lists empty, so rows from the previous load are
        // cleared rather than kept.
        refresh.onRefresh();
        waitFor(() -> categories.getCount() == 0);
        assertEquals(0, recycler.getAdapter().getItemCount());
    }

    @Test
    public void failuresAreToasted() throws Exception {
        // No data is kept for cid 9, so the server answers code 0 and its msg is what the toast
        // shows.
        MainActivity.typeId = "9";
        Robolectric.setupActivity(MainTable2Activity.class);
        waitFor(() -> "没有该类型的练习".equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped, the connection fails, so OkUtil's onError path runs and shows
        // the network-failure toast.
        server.stop(0);
        Robolectric.setupActivity(MainTable2Activity.class);
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void freeExerciseOpensAndPaidOneAsksForPurchase() throws Exception {
        MainTable2Activity activity = openLoaded();
        // Row 0 opens ExamActivity straight away with the exercise id, the name and right set to
        // false.
        item(activity, 0).performClick();
        Intent exam = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("11", exam.getStringExtra("id"));
        assertEquals("用电安全", exam.getStringExtra("name"));
        assertFalse(exam.getBooleanExtra("right", true));

        // Row 1 needs a purchase check. A loading dialog shows until the chapter endpoint answers
        // code 0, which it does for every id, and the purchase prompt then replaces it.
        item(activity, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("需要购买课程", ((TextView) shadowOf(dialog).getView()).getText().toString());
        // The prompt's button only closes the dialog and starts no screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginBannerAndTitleBar() throws Exception {
        // buildActivity keeps the controller so that pause and resume can run on the same
        // activity.
        ActivityController<MainTable2Activity> controller = Robolectric.buildActivity(MainTable2Activity.class).setup();
        MainTable2Activity activity = controller.get();
        // With no ls flag stored, the login banner shows and its button opens LoginActivity.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.info_ll).getVisibility());
        activity.findViewById(R.id.info_button).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After ls is stored as true, pausing and resuming hides the banner, so its visibility is
        // recomputed when the screen returns.
        SharedpUtil.putBoolean(KeyBean.ls, true);
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.info_ll).getVisibility());

        // The title bar's left button finishes both screens tested here.
        activity.findViewById(R.id.titlebar_left).performClick();
        assertTrue(activity.isFinishing());
        MessageActivity messages = Robolectric.setupActivity(MessageActivity.class);
        messages.findViewById(R.id.titlebar_left).performClick();
        assertTrue(messages.isFinishing());
    }
}
