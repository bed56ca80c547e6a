/*
 * Drives the user app through Robolectric against a test backend. The tests cover browsing
 * categories down to one service, a failed category load, SMS sign-up back to the order, and the
 * rejections and failures along the way. Each test starts from a reset backend with a province
 * saved, queues canned replies by path, then clicks widgets. It waits with await until the
 * expected fragment, snack bar text or request appears. Requests are checked by path, body and
 * header to pin down exactly what the app sends.
 */
package com.belromex.karasam.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belromex.common.enums.VerificationMode;
import com.belromex.karasam.user.activity.AuthenticationActivity;
import com.belromex.karasam.user.activity.HomeActivity;
import com.belromex.karasam.user.fragment.KserviceFragment;
import com.belromex.karasam.user.fragment.RequestSmsFragment;
import com.belromex.karasam.user.fragment.ServiceDescriptionFragment;
import com.belromex.karasam.user.fragment.ServiceDetailFragment;
import com.belromex.karasam.user.fragment.SetProfileFragment;
import com.belromex.karasam.user.fragment.ValidateFragment;
import com.belromex.karasam.user.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import static com.belromex.karasam.user.TestBackend.await;
import static com.belromex.karasam.user.TestBackend.fragment;
import static com.belromex.karasam.user.TestBackend.itemView;
import static com.belromex.karasam.user.TestBackend.leaveBeforeTheReply;
import static com.belromex.karasam.user.TestBackend.reply;
import static com.belromex.karasam.user.TestBackend.request;
import static com.belromex.karasam.user.TestBackend.snackbar;
import static com.belromex.karasam.user.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseAndSignUpTest {

    /**
     * One service in JSON, used both as a search reply and as the argument given to
     * ServiceDetailFragment, so both routes read the same fields.
     */
    private static final String SERVICE = "{\"id\":\"11\",\"title\":\"Plumbing\",\"description\":\"Leaks\","
            + "\"pictureFile\":\"service-1.png\",\"code\":\"KS-1\",\"category\":{\"id\":\"1\",\"name\":\"Building\"}}";

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        // The province is saved before any activity is built, so screens that read
        // current_province find one.
        SharedPreferencesUtil.saveString("current_province", "تهران");
    }

    @Test
    public void browsesCategoriesThenTheirServicesThenOneService() throws Exception {
        // Two categories give two cells, enough to check both the span count and the right-to-left
        // order.
        reply("category/search", "[{\"id\":\"1\",\"name\":\"Building\",\"pictureId\":\"category-1.png\"},"
                + "{\"id\":\"2\",\"name\":\"Cleaning\",\"pictureId\":\"category-2.png\"}]");
        reply("service/search", "[" + SERVICE + "]");
        // setup() runs the activity through create, start and resume, so setContentView and its
        // loaders have run before the assertions.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView categories = home.findViewById(R.id.recyclerView);
        GridLayoutManager grid = (GridLayoutManager) categories.getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        // Right to left: the first category stands to the right of the second.
        View first = itemView(categories, 0), second = itemView(categories, 1);
        assertEquals("Building", text(first, R.id.lbl_category));
        assertTrue(first.getLeft() > second.getLeft());
        // Waits until the first category's picture, named by its pictureId, has been requested
        // under static/public.
        await(() -> request("static/public/category-1.png") != null);

        first.performClick();
        // The click swaps KserviceFragment into R.id.content, and that fragment searches services
        // for the clicked category.
        await(() -> fragment(home, R.id.content) instanceof KserviceFragment && request("service/search") != null);
        // The body pins down the search format: one EQ filter on category.id with the clicked id
        // "1", and page and size both 0.
        assertEquals("{\"filters\":[{\"field\":\"category.id\",\"operator\":\"EQ\",\"value\":\"1\"}],\"page\":0,\"size\":0}",
                request("service/search").getBody().readUtf8());
        // The service list is read from whichever fragment now sits in R.id.content.
        View service = itemView(fragment(home, R.id.content).getView().findViewById(R.id.recyclerView), 0);
        assertEquals("Plumbing", text(service, R.id.lbl_service));

        service.performClick();
        await(() -> fragment(home, R.id.content) instanceof ServiceDetailFragment);
        View detail = fragment(home, R.id.content).getView();
        assertEquals("Plumbing", text(detail, R.id.lbl_service));
        // The description shown is the one from the search reply, not one the user typed.
        assertEquals("Leaks", text(detail, R.id.lbl_description));
    }

    @Test
    public void categoriesThatCannotBeFetchedShowAnError() throws Exception {
        // DISCONNECT_AFTER_REQUEST drops the connection once the request arrives, so the call
        // fails with no response and the home screen must show its error text.
        reply("category/search", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> home.getString(R.string.error).equals(snackbar(home)));
    }

    /** Sends a phone number and waits for the code step, whose activation answers with the data. */
    private static void toTheCodeStep(AuthenticationActivity auth, String activateData) throws InterruptedException {
        // Both replies are queued before the click so they are ready when the phone is submitted.
        reply("account/save-customer", "{\"sessionID\":\"s-1\"}");
        reply("account/activate/", activateData);
        type(auth, R.id.phone_number, "09120000000");
        auth.findViewById(R.id.submit).performClick();
        await(() -> fragment(auth, R.id.fragment_container) instanceof ValidateFragment);
    }

    /**
     * Puts the text straight into the field without any key events.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void signsUpBySmsAndReturnsToTheOrder() throws Exception {
        // The detail fragment is pushed by hand with SERVICE as its argument, skipping the browse
        // steps.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ServiceDetailFragment detail = new ServiceDetailFragment();
        Bundle args = new Bundle();
        args.putString(ServiceDetailFragment.SERVICE, SERVICE);
        detail.setArguments(args);
        home.pushFragments(home.getCurrentTab(), detail, true, false);
        await(() -> detail.getView() != null);
        // Submitting starts AuthenticationActivity. Robolectric only records the intent, so the
        // test builds that activity itself from the same intent.
        detail.getView().findViewById(R.id.btn_submit).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), started.getComponent().getClassName());

        final AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, started).setup().get();
        // Sign-up opens on the phone step.
        assertTrue(fragment(auth, R.id.fragment_container) instanceof RequestSmsFragment);
        reply("account/save-customer", "{\"cellPhone\":\"09120000000\",\"sessionID\":\"s-1\"}");
        type(auth, R.id.phone_number, "09120000000");
        auth.findViewById(R.id.submit).performClick();
        await(() -> fragment(auth, R.id.fragment_container) instanceof ValidateFragment && auth.findViewById(R.id.timer) != null);
        // Only cellPhone is sent; the other account fields are null and left out.
        assertEquals("{\"cellPhone\":\"09120000000\"}", request("account/save-customer").getBody().readUtf8());
        // Read right after the code step appears, the countdown already shows 29 seconds, not 30.
        assertEquals("29 ثانیه", text(auth.getWindow().getDecorView(), R.id.timer));
        assertEquals(View.GONE, auth.findViewById(R.id.retry).getVisibility());
        // Idling the main looper for 31 seconds runs every pending tick, and the count stops at 0
        // instead of going negative.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("0 ثانیه", text(auth.getWindow().getDecorView(), R.id.timer));

        // Back returns to the phone step, and the phone goes in again.
        auth.onBackPressed();
        await(() -> fragment(auth, R.id.fragment_container) instanceof RequestSmsFragment);
        type(auth, R.id.phone_number, "09120000000");
        auth.findViewById(R.id.submit).performClick();
        await(() -> fragment(auth, R.id.fragment_container) instanceof ValidateFragment && auth.findViewById(R.id.retry) != null);

        // Leaving mid-countdown and coming back counts down once a second; a phone typed with
        // spaces around it goes in without them.
        auth.onBackPressed();
        await(() -> fragment(auth, R.id.fragment_container) instanceof RequestSmsFragment);
        // Clearing the recorded requests makes request return this submit's body rather than an
        // earlier one.
        TestBackend.requests.clear();
        type(auth, R.id.phone_number, " 09120000000 ");
        auth.findViewById(R.id.submit).performClick();
        await(() -> fragment(auth, R.id.fragment_container) instanceof ValidateFragment && auth.findViewById(R.id.retry) != null);
        // The spaces around the typed phone are gone from the body.
        assertEquals("{\"cellPhone\":\"09120000000\"}", request("account/save-customer").getBody().readUtf8());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A fresh countdown shows 29 and five seconds later reads 24, so only one countdown is
        // running; a leftover one would have taken it lower.
        assertEquals("24 ثانیه", text(auth.getWindow().getDecorView(), R.id.timer));

        // Retry shows after the 30-second countdown and brings a new session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Another 31 seconds outlasts the remaining 24, so the countdown has ended and retry is
        // shown.
        assertEquals(View.VISIBLE, auth.findViewById(R.id.retry).getVisibility());
        // The renewal reply is a bare JSON string holding the new session id s-2, which takes the
        // place of s-1 from sign-up.
        reply("account/renew-activatation-code/09120000000", "\"s-2\"");
        auth.findViewById(R.id.retry).performClick();
        // Retry hides again once the renewal succeeds.
        await(() -> auth.findViewById(R.id.retry).getVisibility() == View.GONE);

        // The activation path is the code followed by the session, here 12345 and the renewed s-2.
        reply("account/activate/12345/s-2", "true");
        reply("login", "\"token-2\"");
        type(auth, R.id.code, "12345");
        auth.findViewById(R.id.submit).performClick();
        await(() -> fragment(auth, R.id.fragment_container) instanceof SetProfileFragment);
        assertEquals("/login", request("login").getPath());
        // Login sends a form-encoded body with the phone as username and the current session, s-2,
        // as password; the token comes back as a bare JSON string.
        assertEquals("username=09120000000&password=s-2", request("login").getBody().readUtf8());
        // The token is saved under shoptoken as a full cookie string, shoptoken=token-2.
        assertEquals("shoptoken=token-2", SharedPreferencesUtil.loadString("shoptoken", null));

        // Both replies are queued before submit, since the profile step calls both paths.
        reply("account/update", "{\"firstName\":\"Sara\"}");
        reply("set-fcm-token", "true");
        type(auth, R.id.first_name, "Sara");
        type(auth, R.id.last_name, "Karimi");
        auth.findViewById(R.id.submit).performClick();
        await(auth::isFinishing);
        // Both names are sent, while the null cellPhone is left out.
        assertEquals("{\"firstName\":\"Sara\",\"lastName\":\"Karimi\"}", request("account/update").getBody().readUtf8());
        // The saved cookie string goes out unchanged as the Cookie header.
        assertEquals("shoptoken=token-2", request("set-fcm-token").getHeader("Cookie"));
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());

        // After sign-up the app's user entity is marked as the user's own.
        assertTrue(Main.userEntity.isSelfUser());
        // Delivers RESULT_OK for the started intent back to home, which then opens
        // ServiceDescriptionFragment to carry on with the order.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, new Intent());
        await(() -> fragment(home, R.id.content) instanceof ServiceDescriptionFragment);
    }

    @Test
    public void rejectsBadPhonesExistingAccountsWrongCodesAndEmptyNames() throws Exception {
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        String invalid = auth.getString(R.string.invalid_phone_number);
        // A ten-digit number and an eleven-digit number not starting with 0 are both refused with
        // the invalid-phone message.
        for (String phone : new String[]{"0912000000", "19120000000"}) {
            type(auth, R.id.phone_number, phone);
            auth.findViewById(R.id.submit).performClick();
            await(() -> invalid.equals(snackbar(auth)));
        }
        // Neither rejected phone reached the server.
        assertEquals(null, request("account/save-customer"));

        // A 409 reply whose errors hold ALREADY_EXIST maps to the user-exists message.
        reply("account/save-customer", new MockResponse().setResponseCode(409)
                .setBody("{\"status\":\"ERROR\",\"errors\":[\"ALREADY_EXIST\"]}"));
        type(auth, R.id.phone_number, "09121111111");
        auth.findViewById(R.id.submit).performClick();
        await(() -> auth.getString(R.string.user_exist_error).equals(snackbar(auth)));

        // A wrong code: the server gives no data.
        toTheCodeStep(auth, "null");
        type(auth, R.id.code, "99999");
        auth.findViewById(R.id.submit).performClick();
        // A wrong code is reported in a toast, not a snack bar.
        await(() -> auth.getString(R.string.invalid_security_code).equals(ShadowToast.getTextOfLatestToast()));
        // phone_number is not saved when the code fails.
        assertEquals(null, SharedPreferencesUtil.loadString("phone_number", null));

        // Sets the mode and calls setFragment to jump straight to the profile step, without going
        // through login.
        auth.verificationMode = VerificationMode.SET_PROFILE;
        auth.setFragment(true);
        await(() -> fragment(auth, R.id.fragment_container) instanceof SetProfileFragment);
        // A first name of a single space counts as empty, so the fields are trimmed before the
        // check.
        type(auth, R.id.first_name, " ");
        type(auth, R.id.last_name, "Karimi");
        auth.findViewById(R.id.submit).performClick();
        await(() -> auth.getString(R.string.all_of_field_must_be_filled).equals(snackbar(auth)));
        // A rejected form sends no update.
        assertEquals(null, request("account/update"));
    }

    @Test
    public void aFailedLoginSaysSoAndRepliesAfterLeavingAreDropped() throws Exception {
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // Activation answers true, so the code step goes on to login.
        toTheCodeStep(auth, "true");
        type(auth, R.id.code, "12345");
        // The login connection drops after the request, giving a network failure with no response.
        reply("login", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        auth.findViewById(R.id.submit).performClick();
        await(() -> auth.getString(R.string.authentication_failed).equals(snackbar(auth)));
        // A failed login leaves phone_number unsaved.
        assertEquals(null, SharedPreferencesUtil.loadString("phone_number", null));
        // An error status is told the same way, once the first message has gone.
        TestBackend.snackbarGone(auth);
        // A reply whose body has status ERROR is a second kind of failure and shows the same
        // message.
        reply("login", new MockResponse().setBody("{\"status\":\"ERROR\"}"));
        auth.findViewById(R.id.submit).performClick();
        await(() -> auth.getString(R.string.authentication_failed).equals(snackbar(auth)));
        assertEquals(null, SharedPreferencesUtil.loadString("phone_number", null));

        // After leaving before the login reply, the phone step is still shown, so the late token
        // does not move the screen on.
        leaveBeforeTheReply(auth.findViewById(R.id.submit), auth, "login", "\"token-6\"");
        assertTrue(fragment(auth, R.id.fragment_container) instanceof RequestSmsFragment);

        auth.verificationMode = VerificationMode.SET_PROFILE;
        auth.setFragment(true);
        await(() -> fragment(auth, R.id.fragment_container) instanceof SetProfileFragment);
        reply("account/update", "{\"firstName\":\"Sara\"}");
        type(auth, R.id.first_name, "Sara");
        type(auth, R.id.last_name, "Karimi");
        leaveBeforeTheReply(auth.findViewById(R.id.submit), auth, "set-fcm-token", "true");
        // RESULT_OK is already set although the set-fcm-token reply came only after leaving, so
        // the result does not wait for that call.
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
    }
}
