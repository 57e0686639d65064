/*
 * Starts WXEntryActivity and WXPayEntryActivity with intents that carry a command type, an auth
 * code and, optionally, an error code. The SDK's handleIntent turns these into a response, and
 * each screen must finish at once. The tests then check the toast, the login broadcast, the pay
 * result code and the stored pay flag for each outcome.
 */
package com.eldero.safety.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static com.tencent.mm.sdk.modelbase.BaseResp.ErrCode.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eldero.safety.R;
import com.eldero.safety.activities.MainTable2ActivityTest;
import com.eldero.safety.beans.KeyBean;
import com.eldero.safety.utils.SharedpUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The share, login and pay screens as WeChat starts them, with a response that the stand-in reads. */
@RunWith(RobolectricTestRunner.class)
public class WXCallbackTest {

    /**
     * Command types taken from the SDK constants; answer puts one into the intent so the screen
     * receives a response of that type.
     */
    private static final int SHARE = ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
    private static final int LOGIN = ConstantsAPI.COMMAND_SENDAUTH;
    private static final int PAY = ConstantsAPI.COMMAND_PAY_BY_WX;

    /** Glide keeps the first test's application; each test has its own. */
    @Before
    public void freshGlide() throws Exception {
        // tearDown is not public, so it is called by reflection; it is static, hence the null
        // target.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    private static <T extends Activity> T answer(Class<T> screen, int type, Integer errCode) {
        // Every intent carries the auth code; only login responses read it.
        Intent intent = new Intent().putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, type)
                .putExtra(WXAPIFactory.EXTRA_AUTH_CODE, "code-1");
        if (errCode != null) {
            intent.putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode);
        }
        // setup runs create through resume, so a finish made while handling the response is
        // already visible.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void shareAndLoginResults() throws Exception {
        ImageView image = answer(WXEntryActivity.class, SHARE, ERR_OK)
                .findViewById(R.id.wx_image);
        assertEquals("分享成功", getTextOfLatestToast());
        // The share screen also loads an image into wx_image asynchronously; waitFor drives the
        // main looper until the drawable is set.
        MainTable2ActivityTest.waitFor(() -> image.getDrawable() != null);
        answer(WXEntryActivity.class, SHARE, ERR_SENT_FAILED);
        assertEquals("分享失败", getTextOfLatestToast());
        answer(WXEntryActivity.class, SHARE, ERR_USER_CANCEL);
        // A cancelled share shows no toast, so the count stays at the two earlier ones.
        assertEquals(2, ShadowToast.shownToastCount());

        answer(WXEntryActivity.class, LOGIN, ERR_AUTH_DENIED);
        assertEquals("授权失败", getTextOfLatestToast());
        answer(WXEntryActivity.class, LOGIN, ERR_OK);
        // A successful login is sent as a broadcast restricted to the app's package, with the auth
        // code as an extra.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("WXLogin.com.eldero.safety", login.getAction());
        assertEquals("com.eldero.safety", login.getPackage());
        assertEquals("code-1", login.getStringExtra("authCode"));
    }

    @Test
    public void payResults() {
        // With no error code the response is ERR_COMM, which is treated as a failure: a failure
        // toast and no result code 1234.
        Activity unset = answer(WXPayEntryActivity.class, PAY, null);
        assertEquals("支付失败", getTextOfLatestToast());
        assertNotEquals(1234, shadowOf(unset).getResultCode());
        answer(WXPayEntryActivity.class, PAY, ERR_USER_CANCEL);
        assertEquals("取消支付", getTextOfLatestToast());
        // Neither a failed nor a cancelled payment stores the pay flag.
        assertFalse(SharedpUtil.getBoolean(KeyBean.pay, false));

        Activity paid = answer(WXPayEntryActivity.class, PAY, ERR_OK);
        assertEquals("支付成功", getTextOfLatestToast());
        // Only a successful payment sets result 1234 and stores the pay flag as true.
        assertEquals(1234, shadowOf(paid).getResultCode());
        assertTrue(SharedpUtil.getBoolean(KeyBean.pay, false));
    }
}
