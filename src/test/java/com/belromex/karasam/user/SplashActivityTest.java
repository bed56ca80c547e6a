/*
 * Robolectric tests that run SplashActivity against the shared mock server in TestBackend. Before
 * each test the scripted replies and recorded requests are cleared. A test then sets the reply for
 * each path prefix it needs, starts the activity and pumps the main looper through
 * TestBackend.await until some condition holds. It then checks visible views, recorded requests,
 * stored preferences and the intents the splash started. The cases are a stored-user login with
 * FCM registration, optional and forced updates, a remembered rejected version, headers left over
 * from an earlier service, and the retry snackbar after a failure.
 */
package com.belromex.karasam.user;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belromex.common.network.ServiceGeneratorAVM;
import com.belromex.common.network.service.ServiceAPI;
import com.belromex.karasam.user.activity.HomeActivity;
import com.belromex.karasam.user.activity.MyOrdersActivity;
import com.belromex.karasam.user.activity.SplashActivity;
import com.belromex.karasam.user.common.entity.UserEntity;
import com.belromex.karasam.user.util.SharedPreferencesUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import java.time.Duration;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server and its host properties are created only once per class loader; what this
        // clears are the earlier test's replies and requests, so prefixes and request lookups
        // start empty.
        TestBackend.reset();
    }

    private SplashActivity start() {
        // setup() brings the activity to resumed, but its network calls finish later on other
        // threads, so callers must await before asserting.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void storedUserIsLoggedInAndSavedPushOpensItsTask() throws Exception {
        // Only lastVersionCode is set, so newVersionAvailable and forceUpdate are absent from the
        // reply; the test expects the splash to carry on to login.
        TestBackend.reply("item/check-app-update/", "{\"lastVersionCode\":1}");
        // The login data is a bare JSON string; the app is expected to store it as the cookie
        // value "shoptoken=token-1".
        TestBackend.reply("login", "\"token-1\"");
        TestBackend.reply("set-fcm-token", "true");
        SharedPreferencesUtil.saveString("phone_number", "09120000000");
        SharedPreferencesUtil.saveString("password", "session-1");
        // A pending push for task 7; the test expects it to open MyOrdersActivity with "7" and
        // then be removed from the preferences.
        SharedPreferencesUtil.saveString("task_status", "{\"id\":\"7\",\"state\":\"ASSIGN_TASK\"}");
        // Rebuilt after the credentials are saved, since the splash is expected to find a stored
        // user here.
        Main.userEntity = UserEntity.buildSelfUser();

        SplashActivity splash = start();
        final ShadowActivity shadow = shadowOf(splash);
        // Finishing marks the point at which the splash has started its next screens.
        TestBackend.await(splash::isFinishing);

        assertEquals("1.0", ((TextView) splash.findViewById(R.id.version_name)).getText().toString());
        // The credentials go in the form body, not the URL.
        assertEquals("/login", TestBackend.request("login").getPath());
        // The body is read from the recorded request; both values appear form-encoded as stored.
        assertEquals("username=09120000000&password=session-1", TestBackend.request("login").getBody().readUtf8());
        assertEquals("shoptoken=token-1", SharedPreferencesUtil.loadString("shoptoken", null));
        // The expected path is built from the same FCM getter the app uses, so the test does not
        // depend on the token's value.
        assertEquals("/set-fcm-token?token=" + FirebaseInstanceId.getInstance().getToken(),
                TestBackend.request("set-fcm-token").getPath());
        // The cookie received from login must be sent on the next authenticated call.
        assertEquals("shoptoken=token-1", TestBackend.request("set-fcm-token").getHeader("Cookie"));
        // Started last, so it lies on top of home.
        Intent orders = shadow.getNextStartedActivity();
        assertEquals(MyOrdersActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("7", orders.getStringExtra(MyOrdersActivity.TASK_STATUS_INTENT_KEY));
        // Home was started first, so it comes out second.
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The pending push is consumed once it has been opened.
        assertNull(SharedPreferencesUtil.loadString("task_status", null));
    }

    /**
     * For example, update(5, true, false) replies
     * {"lastVersionCode":5,"newVersionAvailable":true,"forceUpdate":false} inside the SUCCESS
     * envelope.
     */
    private static void update(int lastVersionCode, boolean newVersionAvailable, boolean forceUpdate) {
        TestBackend.reply("item/check-app-update/", "{\"lastVersionCode\":" + lastVersionCode
                + ",\"newVersionAvailable\":" + newVersionAvailable + ",\"forceUpdate\":" + forceUpdate + "}");
    }

    @Test
    public void optionalUpdateOffersDownloadAndRemembersARejectedVersion() throws Exception {
        update(5, true, false);
        final SplashActivity splash = start();
        final View optional = splash.findViewById(R.id.download_new_version_optional_layout);
        TestBackend.await(() -> optional.getVisibility() == View.VISIBLE);
        // While the optional panel is up, the progress wheel and the forced panel must both be
        // hidden.
        assertEquals(View.GONE, splash.findViewById(R.id.progress_wheel).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.download_new_version_layout).getVisibility());

        // Downloading opens the download page through an ACTION_VIEW intent and leaves the splash
        // running.
        splash.findViewById(R.id.download_optional).performClick();
        Intent download = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(splash.getString(R.string.download_page_url), download.getDataString());

        // Rejecting stores the offered code (5) and then lets the splash go on to home.
        splash.findViewById(R.id.reject_optional).performClick();
        assertEquals(5, SharedPreferencesUtil.loadInt("latest_version_code", -1));
        TestBackend.await(splash::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alreadyRejectedVersionGoesStraightHome() throws Exception {
        // The stored rejected code equals the offered one, so the optional panel must not appear.
        SharedPreferencesUtil.saveInt("latest_version_code", 5);
        update(5, true, false);
        SplashActivity splash = start();
        TestBackend.await(splash::isFinishing);
        assertEquals(View.GONE, splash.findViewById(R.id.download_new_version_optional_layout).getVisibility());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // No user is stored in this case, so no login may be sent.
        assertNull(TestBackend.request("login"));

        // A stored user is still logged in.
        TestBackend.reply("login", "\"token-5\"");
        SharedPreferencesUtil.saveString("phone_number", "09120000000");
        SharedPreferencesUtil.saveString("password", "session-1");
        Main.userEntity = UserEntity.buildSelfUser();
        SplashActivity again = start();
        TestBackend.await(again::isFinishing);
        assertEquals("shoptoken=token-5", SharedPreferencesUtil.loadString("shoptoken", null));
    }

    @Test
    public void updateCheckCarriesNoHeaderGivenToAnEarlierService() throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie", "shoptoken=old");
        // Builds a service that carries a cookie before the splash runs; the update check sent
        // afterwards must not inherit it.
        ServiceGeneratorAVM.createService(ServiceAPI.class, headers);
        update(1, false, false);
        SplashActivity splash = start();
        TestBackend.await(splash::isFinishing);
        assertNull(TestBackend.request("item/check-app-update/").getHeader("Cookie"));
    }

    @Test
    public void forcedUpdateShowsOnlyTheForcedPanel() throws Exception {
        update(5, true, true);
        final SplashActivity splash = start();
        final View forced = splash.findViewById(R.id.download_new_version_layout);
        TestBackend.await(() -> forced.getVisibility() == View.VISIBLE);
        // The real sleep gives background threads time to deliver; idling five seconds of looper
        // time then shows the forced panel never times out into navigation.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, splash.findViewById(R.id.download_new_version_optional_layout).getVisibility());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failureShowsSnackbarWhoseActionChecksAgain() throws Exception {
        // The HTTP status stays 200 and only the envelope reports ERROR.
        TestBackend.reply("item/check-app-update/", new MockResponse().setBody("{\"status\":\"ERROR\"}"));
        final SplashActivity splash = start();
        // The action view exists only while the snackbar is shown.
        TestBackend.await(() -> splash.findViewById(R.id.snackbar_action) != null);
        assertEquals(splash.getString(R.string.connection_failed),
                ((TextView) splash.findViewById(R.id.snackbar_text)).getText().toString());

        // A server that is down fails the same way; the action runs the check again.
        TestBackend.reply("item/check-app-update/", new MockResponse().setResponseCode(500));
        splash.findViewById(R.id.snackbar_action).performClick();
        // Two requests are expected: the failed first check and the retry triggered by the action.
        TestBackend.await(() -> TestBackend.requests.size() == 2);
        assertFalse(splash.isFinishing());
    }
}
