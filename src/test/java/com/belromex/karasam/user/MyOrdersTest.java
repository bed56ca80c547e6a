/*
 * Drives the orders screen under Robolectric against canned backend replies. Each test stores a
 * phone number and a session cookie, sets the task/search reply from JSON built by task and
 * factor, opens the activity and waits until the list holds every task. Tapping a row opens the
 * expert panel, the factor button opens the factor panel, and accepting the factor opens the
 * payment panel. The tests check which panels and buttons show for each status and factor state,
 * which request paths are sent, and that back closes the panels in reverse order. Every helper
 * reads the activity kept in orders, so open or a direct build must run first.
 */
package com.belromex.karasam.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belromex.karasam.user.activity.MyOrdersActivity;
import com.belromex.karasam.user.util.SharedPreferencesUtil;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.belromex.karasam.user.TestBackend.await;
import static com.belromex.karasam.user.TestBackend.reply;
import static com.belromex.karasam.user.TestBackend.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /**
     * Counts tests across the class so that each setUp derives a new photo name: expert-1.png,
     * then expert-2.png. It is static so the count survives the new instance JUnit makes for each
     * test.
     */
    private static int photos;
    /**
     * Set by open, or by a test that builds the activity itself; every helper below reads it.
     */
    private MyOrdersActivity orders;
    /*
     * A photo name of this test's own: Robolectric empties every looper between tests, Picasso's too,
     * which can leave a finished load of the last test's photo standing that a new load would join.
     */
    private String photo;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        // The phone number later becomes part of the online payment link, and the shop token comes
        // back as the Cookie header of the list request.
        SharedPreferencesUtil.saveString("phone_number", "09121111111");
        SharedPreferencesUtil.saveString("shoptoken", "shoptoken=token-4");
        photo = "expert-" + ++photos + ".png";
    }

    /**
     * Builds one task's JSON with a fixed expert whose photo is this test's photo, and a service
     * titled Service plus the id. The factor is spliced in raw as a JSON object, and a null factor
     * leaves the key out, which gives a task with no factor.
     */
    private String task(String id, String status, String factor) {
        return "{\"id\":\"" + id + "\",\"status\":\"" + status + "\",\"expert\":{\"cellPhone\":\"09123330001\",\"firstName\":\"Ali\","
                + "\"lastName\":\"Rezaei\",\"personalImage\":\"" + photo + "\"}" + (factor == null ? "" : ",\"factor\":" + factor)
                + ",\"kservice\":{\"id\":\"11\",\"title\":\"Service " + id + "\",\"category\":{\"id\":\"1\",\"name\":\"Building\"}}}";
    }

    /**
     * Builds factor 701 with wage 1000, total 5000 and two elements: Tap, 3 at 1000, and Pipe, 2
     * at 1000. In these tests status is UNPAID or PAID_CASH, and acceptStatus is PENDING, ACCEPT
     * or REJECT.
     */
    private static String factor(String status, String acceptStatus) {
        return "{\"id\":\"701\",\"status\":\"" + status + "\",\"acceptStatus\":\"" + acceptStatus + "\",\"wage\":1000,\"total\":5000,"
                + "\"factorElements\":[{\"title\":\"Tap\",\"number\":3,\"price\":1000},{\"title\":\"Pipe\",\"number\":2,\"price\":1000}]}";
    }

    /**
     * The list reply has to be in place before the activity is built and asks for it. The wait
     * lets callers read rows as soon as open returns.
     */
    private void open(String... tasks) throws InterruptedException {
        reply("task/search", "[" + String.join(",", tasks) + "]");
        orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        await(() -> ((RecyclerView) orders.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == tasks.length);
    }

    private View row(int position) throws InterruptedException {
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        // Scrolling first gives a row below the visible part a view before itemView reads it.
        list.scrollToPosition(position);
        return TestBackend.itemView(list, position);
    }

    private String text(int id) {
        return ((TextView) orders.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return orders.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void click(int id) {
        orders.findViewById(id).performClick();
    }

    @Test
    public void viewsTheExpertAndFactorThenAcceptsAndPaysCash() throws Exception {
        // Row 0 is a pending task; row 1 is an assigned task carrying an unpaid factor that is not
        // yet accepted.
        open(task("604", "PENDING", null), task("601", "ASSIGNED", factor("UNPAID", "PENDING")));
        assertEquals("shoptoken=token-4", request("task/search").getHeader("Cookie"));
        assertEquals("Service 601", ((TextView) row(1).findViewById(R.id.task_title)).getText().toString());
        assertEquals("Building", ((TextView) row(1).findViewById(R.id.task_category)).getText().toString());

        // A pending task has no expert yet, so tapping it opens no expert panel.
        row(0).performClick();
        assertTrue(!shown(R.id.layout_expert));
        row(1).performClick();
        // An assigned task with a factor offers the factor button and hides cancel.
        assertTrue(shown(R.id.layout_expert) && shown(R.id.btn_factor) && !shown(R.id.btn_cancel));
        assertEquals("Ali Rezaei", text(R.id.lbl_expert_name));
        assertEquals("09123330001", text(R.id.lbl_expert_number));
        // The expert's photo is requested under static/protected/ by its name, which is why each
        // test uses a photo name of its own.
        await(() -> request("static/protected/" + photo) != null);

        click(R.id.btn_factor);
        assertTrue(shown(R.id.layout_factor) && !shown(R.id.layout_expert));
        assertEquals("1000", text(R.id.lbl_wage));
        // With wage 1000 and total 5000 the tax shown is 90, and the sum adds it to the total:
        // 5000 + 90 = 5090.
        assertEquals("90", text(R.id.lbl_tax));
        assertEquals("5090", text(R.id.lbl_factor_sum));
        final RecyclerView rows = orders.findViewById(R.id.factorRecyclerView);
        // Waiting for position 2 means both elements are bound. Tap sits at position 1, so one row
        // comes before the elements.
        await(() -> rows.findViewHolderForAdapterPosition(2) != null);
        View tap = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Tap", ((TextView) tap.findViewById(R.id.service)).getText().toString());
        // A row's sum is number times price: 3 × 1000 = 3000.
        assertEquals("3000", ((TextView) tap.findViewById(R.id.sum_price)).getText().toString());

        // The reply is set before the click because the click sends the accept request.
        reply("factor/", "true");
        click(R.id.btn_accept_factor);
        await(() -> shown(R.id.layout_payment));
        // Accepting sends factor id 701 with true; the reject test sends false.
        assertEquals("/factor/accept/701/true", request("factor/").getPath());
        // The amount to pay is the factor's sum, tax included.
        assertEquals("5090 " + orders.getString(R.string.tooman), text(R.id.lbl_payment_price));

        click(R.id.btn_online_payment);
        Intent pay = shadowOf(orders).getNextStartedActivity();
        // The online payment opens a link built from the stored phone number and the factor id.
        assertEquals("https://shop.example/shop-public/factor/pay/09121111111/701", pay.getDataString());

        // Cleared so that the factor request looked up next can only be the cash payment call, not
        // the earlier accept.
        TestBackend.requests.clear();
        click(R.id.btn_cash_payment);
        await(orders::isFinishing);
        assertEquals("/factor/change-status/701/PAID_CASH", request("factor/").getPath());
        assertEquals(orders.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheTextAndColourOfEachStatus() throws Exception {
        // The three arrays are parallel: task i has statuses[i] and must show texts[i] in
        // colours[i]. All three cancel states share red.
        String[] statuses = {"ASSIGNED", "PENDING", "CHECKOUT", "AGENT_CANCEL", "EXPERT_CANCEL", "USER_CANCEL"};
        int[] texts = {R.string.expert_found, R.string.finding_expert, R.string.task_done,
                R.string.agent_canceled_task, R.string.expert_canceled_task, R.string.user_canceled_task};
        int[] colours = {R.color.md_green_500, R.color.md_yellow_500, R.color.black, R.color.md_red_500, R.color.md_red_500, R.color.md_red_500};
        String[] tasks = new String[statuses.length];
        for (int i = 0; i < statuses.length; i++)
            tasks[i] = task(String.valueOf(i), statuses[i], null);
        open(tasks);
        for (int i = 0; i < statuses.length; i++) {
            TextView status = row(i).findViewById(R.id.task_status);
            assertEquals(orders.getString(texts[i]), status.getText().toString());
            assertEquals(orders.getResources().getColor(colours[i]), status.getCurrentTextColor());
        }
    }

    @Test
    public void backStepsFromPaymentToFactorToExpertToListThenCloses() throws Exception {
        open(task("601", "ASSIGNED", factor("UNPAID", "PENDING")));
        row(0).performClick();
        click(R.id.btn_factor);
        reply("factor/", "true");
        click(R.id.btn_accept_factor);
        await(() -> shown(R.id.layout_payment));

        // Each back closes only the topmost panel: payment first, then factor, then expert.
        orders.onBackPressed();
        assertTrue(shown(R.id.layout_factor) && !shown(R.id.layout_payment));
        orders.onBackPressed();
        assertTrue(shown(R.id.layout_expert) && !shown(R.id.layout_factor));
        // Taken before the third back so that the wait below can show that leaving the expert
        // panel sends a new list search.
        int searches = TestBackend.requests.size();
        orders.onBackPressed();
        // Back from the expert panel returns to the list instead of closing the activity; only a
        // back with no panel open finishes it.
        assertTrue(!shown(R.id.layout_expert) && !orders.isFinishing());
        await(() -> TestBackend.requests.size() > searches && shown(R.id.recyclerView));
        orders.onBackPressed();
        assertTrue(orders.isFinishing());
    }

    @Test
    public void cancelsATaskWithoutFactorAndRejectsAFactor() throws Exception {
        open(task("603", "ASSIGNED", null), task("601", "ASSIGNED", factor("UNPAID", "PENDING")));
        row(0).performClick();
        // Without a factor, the expert panel offers cancel instead of the factor button.
        assertTrue(shown(R.id.btn_cancel) && !shown(R.id.btn_factor));
        reply("task/cancel/", "true");
        click(R.id.btn_cancel);
        await(() -> orders.getString(R.string.task_canceled).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/task/cancel/603", request("task/cancel/").getPath());

        row(1).performClick();
        click(R.id.btn_factor);
        reply("factor/", "true");
        // The refreshed list puts 601 first, now with its factor rejected, and 603 second. It is
        // set before the reject click, which leads to a new search.
        reply("task/search", "[" + task("601", "ASSIGNED", factor("UNPAID", "REJECT")) + "," + task("603", "ASSIGNED", null) + "]");
        click(R.id.btn_reject_factor);
        await(() -> !shown(R.id.layout_factor));
        assertEquals("/factor/accept/701/false", request("factor/").getPath());
        await(() -> request("task/search") != null && shown(R.id.recyclerView));
        row(0).performClick();
        // A rejected factor shows the rejection notice in place of the factor button.
        assertTrue(shown(R.id.lbl_user_rejected_factor) && !shown(R.id.btn_factor));

        // The rejection notice belongs to that task alone.
        orders.onBackPressed();
        await(() -> shown(R.id.recyclerView));
        // Row 1 is now task 603, which has no factor, so it shows cancel again.
        row(1).performClick();
        assertTrue(shown(R.id.btn_cancel) && !shown(R.id.lbl_user_rejected_factor));
    }

    @Test
    public void paidFactorOffersOnlyCloseAndATaskIdOpensItsExpert() throws Exception {
        // replaceFirst empties factorElements, the only bracketed part of the factor, so this
        // paid, accepted factor has no rows. The reply goes to task/601 because opening with a
        // task id asks for that one task.
        reply("task/601", "" + task("601", "ASSIGNED", factor("PAID_CASH", "ACCEPT").replaceFirst("\\[.*]", "[]")));
        // A task id in the intent opens that task's expert panel directly, with no tap on the
        // list.
        Intent intent = new Intent().putExtra(MyOrdersActivity.TASK_STATUS_INTENT_KEY, "601");
        orders = Robolectric.buildActivity(MyOrdersActivity.class, intent).setup().get();
        await(() -> shown(R.id.layout_expert));
        assertEquals("Ali Rezaei", text(R.id.lbl_expert_name));

        click(R.id.btn_factor);
        assertTrue(shown(R.id.btn_close) && !shown(R.id.btn_accept_factor) && !shown(R.id.btn_reject_factor));
        // With no elements, the factor's row list stays hidden.
        assertTrue(!shown(R.id.factorRecyclerView));
        // Set before close, since closing leaves both panels and fetches the list again.
        reply("task/search", "[" + task("602", "ASSIGNED", factor("UNPAID", "PENDING")) + "]");
        click(R.id.btn_close);
        assertTrue(!shown(R.id.layout_factor) && !shown(R.id.layout_expert));
        await(() -> request("task/search") != null && shown(R.id.recyclerView));

        // The next, unpaid factor offers accept and reject again, and no close, and shows its rows.
        row(0).performClick();
        click(R.id.btn_factor);
        assertTrue(shown(R.id.btn_accept_factor) && shown(R.id.btn_reject_factor) && !shown(R.id.btn_close));
        assertTrue(shown(R.id.factorRecyclerView));
    }

    @Test
    public void aListThatCannotBeFetchedHidesTheWheelAndSaysSo() throws Exception {
        // The connection drops after the request is read, so the search fails with no reply at
        // all.
        reply("task/search", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        await(() -> orders.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!shown(R.id.progress_wheel));
    }
}
