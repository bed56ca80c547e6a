/*
 * Gives screens a fixed setup run from setContentView. After the layout inflates, it looks up an
 * optional drawer and navigation view and then calls the hooks in a set order. registerWidgets is
 * the only required hook; the others are empty unless a subclass fills them. Loading takes the
 * online or the offline path from connectivity at that moment, and the default listeners send
 * drawer items to their screens.
 */
package com.belromex.karasam.user.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.belromex.karasam.user.R;
import com.belromex.karasam.user.util.NetworkUtil;

/**
 * Like BaseFragment.onViewCreated: once the layout is set, subclasses find their widgets in
 * registerWidgets, then the base sets up the recycler, loads data and wires the listeners. Layouts
 * with a navigation drawer get it in drawer and navigationView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected DrawerLayout drawer;
    protected NavigationView navigationView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // findViewById gives null when the layout lacks the id, so both fields may be null.
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);

        // Extras are read before widgets are found, and loading starts only after the recycler and
        // its adapter are in place.
        getExtra();
        registerWidgets();
        initRecyclerView();
        setRecyclerAdapter();
        executeLoader();
        setListeners();
    }

    protected abstract void registerWidgets();

    protected void getExtra() {
    }

    protected void initRecyclerView() {
    }

    protected void setRecyclerAdapter() {
    }

    protected void notifyRecyclerAdapter() {
    }

    /**
     * Connectivity is checked once, at setup. Gaining a connection later does not rerun loading
     * here.
     */
    protected void executeLoader() {
        if (NetworkUtil.isInternetConnected())
            loadOnline();
        else
            loadOffline();
    }

    /**
     * The drawer's items open their screens.
     */
    protected void setListeners() {
        // Without a navigation view there are no drawer items to wire.
        if (navigationView == null)
            return;
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Class<?> screen;
                switch (item.getItemId()) {
                    case R.id.nav_my_orders:
                        screen = MyOrdersActivity.class;
                        break;
                    case R.id.nav_change_province:
                        screen = ChangeProvinceActivity.class;
                        break;
                    case R.id.nav_news:
                        screen = NewsActivity.class;
                        break;
                    case R.id.nav_customer_law:
                        screen = CustomerLawActivity.class;
                        break;
                    // Any other item id opens AboutUsActivity.
                    default:
                        screen = AboutUsActivity.class;
                }
                // A layout with navigation_view must also have drawer_layout, because drawer is
                // used here without a null check.
                drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(BaseActivity.this, screen));
                return true;
            }
        });
    }

    /**
     * Unlike the other hooks this one is public, so code outside the subclass can call it.
     */
    public void loadOnline() {
    }

    protected void loadOffline() {
    }

    protected void onInternetConnected() {
    }
}
