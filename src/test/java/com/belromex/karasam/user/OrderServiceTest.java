/*
 * Walks the ordering flow on the home activity's current tab: description, then day and time slot,
 * then an address saved to the backend, then a summary, then a saved task, ending on tracking.
 * Each screen is a fragment pushed with a JSON string as its argument. Each submit makes the next
 * fragment current in R.id.content, and the tests wait for that before reading it. The tests check
 * the address/save and task/save bodies against what the screens collected, along with the length
 * rules, the time slot texts, failed saves and replies that arrive after leaving. One test checks
 * the Jalali and Gregorian formatting the date tiles rely on.
 */
package com.belromex.karasam.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belromex.common.common.Config;
import com.belromex.common.enums.AppCalender;
import com.belromex.common.util.TimeUtil;
import com.belromex.karasam.user.activity.HomeActivity;
import com.belromex.karasam.user.activity.MyOrdersActivity;
import com.belromex.karasam.user.fragment.CategoryFragment;
import com.belromex.karasam.user.fragment.ServiceDescriptionFragment;
import com.belromex.karasam.user.fragment.SetPlaceFragment;
import com.belromex.karasam.user.fragment.SetTimeFragment;
import com.belromex.karasam.user.fragment.TaskDetailFragment;
import com.belromex.karasam.user.fragment.TrackingFragment;
import com.belromex.karasam.user.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import static com.belromex.karasam.user.TestBackend.await;
import static com.belromex.karasam.user.TestBackend.fragment;
import static com.belromex.karasam.user.TestBackend.leaveBeforeTheReply;
import static com.belromex.karasam.user.TestBackend.reply;
import static com.belromex.karasam.user.TestBackend.request;
import static com.belromex.karasam.user.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderServiceTest {

    /**
     * Service 11, whose code KS-1011 reappears in the tracking text and whose id is sent as
     * kservice in task/save.
     */
    private static final String SERVICE = "{\"id\":\"11\",\"title\":\"Plumbing\",\"code\":\"KS-1011\","
            + "\"category\":{\"id\":\"1\",\"name\":\"Building\"}}";
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        // The home activity's category list asks for category/search when it starts, and an empty
        // list answers it.
        reply("category/search", "[]");
        // These come back as province and city in the address/save body.
        SharedPreferencesUtil.saveString("current_province", "تهران");
        SharedPreferencesUtil.saveString("current_city", "شهریار");
        SharedPreferencesUtil.saveString("shoptoken", "shoptoken=token-3");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Passes json under key as the fragment's only argument, pushes the fragment onto the current
     * tab and returns its view once that view exists.
     */
    private View push(Fragment fragment, String key, String json) throws InterruptedException {
        Bundle args = new Bundle();
        args.putString(key, json);
        fragment.setArguments(args);
        home.pushFragments(home.getCurrentTab(), fragment, true, false);
        await(() -> fragment.getView() != null);
        return fragment.getView();
    }

    private View current() {
        // The view of whichever fragment fills R.id.content. It is null until that fragment has
        // made its view, which is why the waits also check it.
        return fragment(home, R.id.content).getView();
    }

    /**
     * Types value into field and submits, then returns the latest toast text for callers to
     * compare with a validation message.
     */
    private String submit(View screen, int field, String value) {
        ((EditText) screen.findViewById(field)).setText(value);
        screen.findViewById(R.id.btn_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void ordersAServiceFromDescriptionToTracking() throws Exception {
        View description = push(new ServiceDescriptionFragment(), ServiceDescriptionFragment.SERVICE, SERVICE);
        assertEquals("Plumbing", text(description, R.id.lbl_service));
        submit(description, R.id.txt_desc, "Kitchen tap leaks");
        await(() -> fragment(home, R.id.content) instanceof SetTimeFragment && current() != null);

        View time = current();
        // getFormattedDate gives year/month/day, so [2] is the day and [0] the year; tile 1 shows
        // today.
        String[] today = TimeUtil.getFormattedDate(System.currentTimeMillis()).split("/");
        assertEquals(today[2], text(time, R.id.date_day_1));
        assertEquals(today[0], text(time, R.id.date_year_1));
        // Tile 7 is six days after today, so the seven tiles cover seven days in a row.
        String[] sixDaysOn = TimeUtil.getFormattedDate(System.currentTimeMillis() + 6 * 86400000L).split("/");
        assertEquals(sixDaysOn[2], text(time, R.id.date_day_7));
        time.findViewById(R.id.layout_date_3).performClick();
        int white = home.getResources().getColor(R.color.white);
        // The tapped tile's day turns white, and tile 1 keeps its other colour.
        assertEquals(white, ((TextView) time.findViewById(R.id.date_day_3)).getCurrentTextColor());
        assertFalse(white == ((TextView) time.findViewById(R.id.date_day_1)).getCurrentTextColor());
        // Tapping 1 and then 3 again checks that choosing a tile takes the white off the tile
        // chosen before.
        time.findViewById(R.id.layout_date_1).performClick();
        time.findViewById(R.id.layout_date_3).performClick();
        assertFalse(white == ((TextView) time.findViewById(R.id.date_day_1)).getCurrentTextColor());

        time.findViewById(R.id.btn_submit).performClick();
        // Submitting without a time slot shows a toast and stays on the same screen.
        assertEquals(home.getString(R.string.please_pick_a_time_duration), ShadowToast.getTextOfLatestToast());
        assertTrue(fragment(home, R.id.content) instanceof SetTimeFragment);
        time.findViewById(R.id.radio_time3).performClick();
        // Read just before submit; the saved task date is checked against it.
        long beforeSubmit = System.currentTimeMillis();
        time.findViewById(R.id.btn_submit).performClick();
        await(() -> fragment(home, R.id.content) instanceof SetPlaceFragment && current() != null);

        reply("address/save", "{\"id\":\"77\",\"address\":\"12 Azadi Street, Tehran\"}");
        submit(current(), R.id.txt_address, "12 Azadi Street, Tehran");
        await(() -> fragment(home, R.id.content) instanceof TaskDetailFragment && current() != null);
        // The body holds the typed address plus the province and city stored in setUp.
        assertEquals("{\"address\":\"12 Azadi Street, Tehran\",\"province\":\"تهران\",\"city\":\"شهریار\"}",
                request("address/save").getBody().readUtf8());
        assertEquals("shoptoken=token-3", request("address/save").getHeader("Cookie"));
        View detail = current();
        assertEquals("Plumbing", text(detail, R.id.lbl_requested_service));
        assertEquals("Kitchen tap leaks", text(detail, R.id.lbl_description));
        assertEquals(home.getString(R.string.time3), text(detail, R.id.lbl_time));
        assertEquals("12 Azadi Street, Tehran", text(detail, R.id.lbl_location));

        reply("task/save", "{\"id\":\"88\",\"status\":\"PENDING\",\"kservice\":" + SERVICE + "}");
        detail.findViewById(R.id.btn_submit).performClick();
        await(() -> fragment(home, R.id.content) instanceof TrackingFragment && current() != null);
        String task = request("task/save").getBody().readUtf8();
        // The task refers to the address by id 77, taken from the address reply, and to the
        // service by id 11; the third slot is sent as T1720.
        assertTrue(task, task.matches("\\{\"address\":\"77\",\"description\":\"Kitchen tap leaks\",\"kservice\":\"11\",\"taskDate\":\\d+,\"taskTime\":\"T1720\"}"));
        long taskDate = Long.parseLong(task.replaceAll(".*\"taskDate\":(\\d+).*", "$1"));
        // The third tile: two days from when it was tapped.
        assertTrue(Math.abs(taskDate - beforeSubmit - 2 * 86400000L) < 60000);
        // The tracking text is the tracking_code format filled in with the service's code.
        assertEquals(String.format(home.getString(R.string.tracking_code), "KS-1011"), text(current(), R.id.tracking_code));

        current().findViewById(R.id.btn_exit).performClick();
        // Exit starts the orders screen and brings the tab back to its categories, leaving one
        // fragment on its stack.
        assertEquals(MyOrdersActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        await(() -> fragment(home, R.id.content) instanceof CategoryFragment);
        assertEquals(1, HomeActivity.fragmentStack.get(home.getCurrentTab()).size());
    }

    @Test
    public void persianDatesMatchKnownGregorianDays() {
        Calendar day = Calendar.getInstance();
        int[][] pairs = {{2026, 3, 21}, {2025, 3, 20}, {2024, 2, 29}, {2026, 12, 17}};
        String[] persian = {"1405/1/1", "1403/12/30", "1402/12/10", "1405/9/26"};
        for (int i = 0; i < pairs.length; i++) {
            day.clear();
            // Calendar months are zero-based, hence the minus one. Each day is set at noon.
            day.set(pairs[i][0], pairs[i][1] - 1, pairs[i][2], 12, 0);
            // Jalali dates print without zero padding. For example, 21 March 2026 gives 1405/1/1
            // and 29 February 2024 gives 1402/12/10.
            assertEquals(persian[i], TimeUtil.getFormattedDate(day.getTimeInMillis()));
        }
        // day still holds the last pair, 17 December 2026, and the weekday name is checked for it.
        assertEquals("پنج‌شنبه", TimeUtil.getFormattedWeekName(day.getTimeInMillis()));
        // Afternoon times keep their 24-hour hour in both calendars.
        day.set(Calendar.HOUR_OF_DAY, 14);
        day.set(Calendar.MINUTE, 30);
        assertEquals("1405/9/26 14:30", TimeUtil.getFormattedTime(day.getTimeInMillis()));
        // APP_CALENDER is a shared static, so the finally restores JALALI for later tests even if
        // the assertion fails.
        Config.APP_CALENDER = AppCalender.GREGORIAN;
        try {
            assertEquals("2026/12/17 14:30", TimeUtil.getFormattedTime(day.getTimeInMillis()));
        } finally {
            Config.APP_CALENDER = AppCalender.JALALI;
        }
        Calendar tehran = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"));
        tehran.clear();
        tehran.set(2026, Calendar.DECEMBER, 17, 8, 0);
        // getLongDate takes a zero-padded Jalali date and yields 08:00 Tehran time on that day,
        // here 17 December 2026.
        assertEquals(tehran.getTimeInMillis(), TimeUtil.getLongDate("1405/09/26"));
    }

    @Test
    public void summaryShowsTheTextOfEachTimeSlot() throws Exception {
        // Parallel arrays: T0812 must show time1, T1217 time2 and T1720 time3.
        String[] slots = {"T0812", "T1217", "T1720"};
        int[] texts = {R.string.time1, R.string.time2, R.string.time3};
        for (int i = 0; i < slots.length; i++) {
            // Each pass pushes a fresh summary over the last one and reads only its own view.
            View detail = push(new TaskDetailFragment(), TaskDetailFragment.TASK, "{\"kservice\":" + SERVICE
                    + ",\"taskTime\":\"" + slots[i] + "\",\"address\":{\"id\":\"77\",\"address\":\"Somewhere\"}}");
            assertEquals(home.getString(texts[i]), text(detail, R.id.lbl_time));
        }
    }

    @Test
    public void descriptionNeedsFiveCharactersAndAddressMoreThanTen() throws Exception {
        View description = push(new ServiceDescriptionFragment(), ServiceDescriptionFragment.SERVICE, SERVICE);
        // "four" has 4 characters, so it is refused with the limit message and the screen stays.
        assertEquals(home.getString(R.string.description_character_limit_error), submit(description, R.id.txt_desc, "four"));
        assertTrue(fragment(home, R.id.content) instanceof ServiceDescriptionFragment);
        // "fives" has exactly 5 characters and moves on.
        submit(description, R.id.txt_desc, "fives");
        await(() -> fragment(home, R.id.content) instanceof SetTimeFragment);

        View place = push(new SetPlaceFragment(), SetPlaceFragment.TASK, "{\"kservice\":" + SERVICE + "}");
        // "ten chars!" is 10 characters, one too few, and the submit button stays visible for
        // another try.
        assertEquals("متن آدرس کوتاه یا خالی است", submit(place, R.id.txt_address, "ten chars!"));
        assertEquals(View.VISIBLE, place.findViewById(R.id.btn_submit).getVisibility());
        reply("address/save", "{\"id\":\"77\",\"address\":\"eleven char\"}");
        // "eleven char" is 11 characters, enough to send address/save and move on to the summary.
        submit(place, R.id.txt_address, "eleven char");
        await(() -> fragment(home, R.id.content) instanceof TaskDetailFragment);
    }

    private void awaitError() throws InterruptedException {
        // Waits for the snackbar to show the error text, then passes it to snackbarGone so the
        // next failure is judged on a snackbar of its own.
        await(() -> home.getString(R.string.error).equals(TestBackend.snackbar(home)));
        TestBackend.snackbarGone(home);
    }

    @Test
    public void savingFailuresShowAnErrorAndRepliesAfterLeavingAreDropped() throws Exception {
        View place = push(new SetPlaceFragment(), SetPlaceFragment.TASK, "{\"kservice\":" + SERVICE + "}");
        // A reply that carries status ERROR counts as a failure, just as a dropped connection
        // does.
        reply("address/save", new MockResponse().setBody("{\"status\":\"ERROR\",\"errors\":[\"INVALID\"]}"));
        submit(place, R.id.txt_address, "12 Azadi Street, Tehran");
        awaitError();
        reply("address/save", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        submit(place, R.id.txt_address, "12 Azadi Street, Tehran");
        awaitError();
        // The submit button is back after each failure, so the user can retry.
        assertEquals(View.VISIBLE, place.findViewById(R.id.btn_submit).getVisibility());
        // Submits and leaves before the reply arrives. Ending on the categories shows that the
        // late address reply did not push the summary.
        leaveBeforeTheReply(place.findViewById(R.id.btn_submit), home, "address/save", "{\"id\":\"77\",\"address\":\"12 Azadi Street, Tehran\"}");
        assertTrue(fragment(home, R.id.content) instanceof CategoryFragment);

        View detail = push(new TaskDetailFragment(), TaskDetailFragment.TASK, "{\"kservice\":" + SERVICE
                + ",\"taskTime\":\"T0812\",\"address\":{\"id\":\"77\",\"address\":\"Somewhere\"}}");
        reply("task/save", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        detail.findViewById(R.id.btn_submit).performClick();
        awaitError();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_submit).getVisibility());
        // The same for task/save: a saved task that arrives late opens no tracking screen.
        leaveBeforeTheReply(detail.findViewById(R.id.btn_submit), home, "task/save", "{\"id\":\"88\",\"kservice\":" + SERVICE + "}");
        assertTrue(fragment(home, R.id.content) instanceof CategoryFragment);
    }
}
