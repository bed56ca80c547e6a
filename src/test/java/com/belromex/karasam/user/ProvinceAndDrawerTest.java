/*
 * Covers the province and city choice and the navigation drawer. With no province stored, home
 * opens on the province picker, whose spinners hold SpinnerEntity items. The city list follows the
 * chosen province, and submitting stores both names and swaps in the categories. The drawer tests
 * open the drawer with the menu button, stepping its slide by hand, and check that each item
 * starts its screen and that change province shows only once a province is stored. The
 * change-province screen stores a new choice, shows a toast and finishes.
 */
package com.belromex.karasam.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belromex.karasam.user.activity.AboutUsActivity;
import com.belromex.karasam.user.activity.ChangeProvinceActivity;
import com.belromex.karasam.user.activity.CustomerLawActivity;
import com.belromex.karasam.user.activity.HomeActivity;
import com.belromex.karasam.user.activity.MyOrdersActivity;
import com.belromex.karasam.user.activity.NewsActivity;
import com.belromex.karasam.user.common.entity.SpinnerEntity;
import com.belromex.karasam.user.fragment.CategoryFragment;
import com.belromex.karasam.user.fragment.KserviceFragment;
import com.belromex.karasam.user.fragment.ProvinceFragment;
import com.belromex.karasam.user.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProvinceAndDrawerTest {

    /**
     * The default province, and also the city its list opens on.
     */
    private static final String TEHRAN = "تهران";

    @Before
    public void setUp() throws Exception {
        // These tests rely on no province being stored when each one starts.
        TestBackend.reset();
    }

    private static String selected(Spinner spinner) {
        // Name of the selected item; both spinners hold SpinnerEntity items.
        return ((SpinnerEntity) spinner.getSelectedItem()).getName();
    }

    private static String firstItem(Spinner spinner) {
        // Name at adapter position 0, whatever is selected.
        return ((SpinnerEntity) spinner.getAdapter().getItem(0)).getName();
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as each frame would. */
    private static void awaitOpen(final DrawerLayout drawer) throws InterruptedException {
        TestBackend.await(() -> {
            // Each call moves the slide one step, as a drawn frame would, before the open state is
            // read.
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    @Test
    public void firstRunChoosesProvinceAndCityThenShowsCategories() throws Exception {
        // One category, so the list has a row 0 to tap once the choice is made.
        TestBackend.reply("category/search", "[{\"id\":\"1\",\"name\":\"Building\",\"pictureId\":\"category-1.png\"}]");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ProvinceFragment);
        final Spinner provinces = home.findViewById(R.id.spinner_provinces);
        final Spinner cities = home.findViewById(R.id.spinner_cities);
        TestBackend.await(() -> cities.getAdapter() != null && cities.getSelectedItem() != null
                && selected(cities).equals(TEHRAN));
        // Tehran is the default province, and its city list opens at Tehran, not its first city.
        assertEquals(TEHRAN, selected(provinces));
        assertFalse(firstItem(cities).equals(TEHRAN));

        // Another province refills the cities with its own, from its first city.
        provinces.setSelection(0);
        // Waits for the cities to be refilled; province 0's first city is then selected.
        TestBackend.await(() -> !selected(cities).equals(TEHRAN));
        final String province = selected(provinces);
        assertEquals("تبریز", selected(cities));
        cities.setSelection(1);
        TestBackend.await(() -> selected(cities).equals("مراغه"));

        home.findViewById(R.id.btn_submit).performClick();
        TestBackend.await(() -> home.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CategoryFragment);
        // The stored province is whatever position 0 names, read from the spinner.
        assertEquals(province, SharedPreferencesUtil.loadString("current_province", null));
        assertEquals("مراغه", SharedPreferencesUtil.loadString("current_city", null));

        // The categories are now home's root: back from a category's services returns to them, then closes home.
        TestBackend.itemView(home.findViewById(R.id.recyclerView), 0).performClick();
        TestBackend.await(() -> TestBackend.fragment(home, R.id.content) instanceof KserviceFragment);
        home.onBackPressed();
        TestBackend.await(() -> TestBackend.fragment(home, R.id.content) instanceof CategoryFragment);
        home.onBackPressed();
        // Back on the root categories finishes home rather than returning to the picker.
        assertTrue(home.isFinishing());

        // With a province stored, a new home opens straight on the categories.
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(next.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CategoryFragment);
    }

    @Test
    public void drawerOpensEachScreenAndHidesChangeProvinceUntilOneIsStored() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        home.findViewById(R.id.menu).performClick();
        awaitOpen(drawer);
        // Item 1 is change province, hidden while no province is stored.
        assertFalse(navigation.getMenu().getItem(1).isVisible());

        int[] items = {R.id.nav_my_orders, R.id.nav_change_province, R.id.nav_news, R.id.nav_customer_law, R.id.nav_about_us};
        Class<?>[] screens = {MyOrdersActivity.class, ChangeProvinceActivity.class, NewsActivity.class, CustomerLawActivity.class, AboutUsActivity.class};
        // Parallel to items and screens. A 0 means the started screen's text is not checked; each
        // of the other three screens is built from its intent and must show its text.
        int[] texts = {0, 0, R.string.news_text, R.string.customer_law_text, R.string.about_us_text};
        for (int i = 0; i < items.length; i++) {
            navigation.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (texts[i] != 0) {
                Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
                // innerText gathers the text of the views in the window.
                assertTrue(shadowOf(screen.getWindow().getDecorView()).innerText().contains(screen.getString(texts[i])));
            }
        }

        // My orders has the same drawer; with a province stored the item stays visible.
        SharedPreferencesUtil.saveString("current_province", TEHRAN);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu).performClick();
        assertTrue(((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().getItem(1).isVisible());
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        orders.findViewById(R.id.menu).performClick();
        final DrawerLayout ordersDrawer = orders.findViewById(R.id.drawer_layout);
        awaitOpen(ordersDrawer);
    }

    @Test
    public void changeProvinceStoresTheChoiceAndFinishes() throws Exception {
        final ChangeProvinceActivity activity = Robolectric.buildActivity(ChangeProvinceActivity.class).setup().get();
        final Spinner provinces = activity.findViewById(R.id.spinner_provinces);
        final Spinner cities = activity.findViewById(R.id.spinner_cities);
        TestBackend.await(() -> provinces.getAdapter() != null);
        // A city chosen before the province changes gives way to the new province's first city.
        cities.setSelection(1);
        // Idling lets the city choice settle before the province changes, so the test can see the
        // change replace it.
        shadowOf(Looper.getMainLooper()).idle();
        // Province 3's list opens on its first city, whose name matches the province's.
        provinces.setSelection(3);
        TestBackend.await(() -> selected(cities).equals("اصفهان"));
        cities.setSelection(1);
        TestBackend.await(() -> selected(cities).equals("کاشان"));

        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("اصفهان", SharedPreferencesUtil.loadString("current_province", null));
        assertEquals("کاشان", SharedPreferencesUtil.loadString("current_city", null));
        assertEquals(activity.getString(R.string.province_and_city_changed), ShadowToast.getTextOfLatestToast());
        // The choice is stored during the click itself, with no wait; then a toast shows and the
        // activity finishes.
        assertTrue(activity.isFinishing());
    }
}
