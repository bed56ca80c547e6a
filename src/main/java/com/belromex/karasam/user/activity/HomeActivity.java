/*
 * Hosts one fragment at a time in the content container and keeps a back stack of fragments for
 * each ContentFragment tag in a static map. On creation it starts at the category screen when a
 * current province is saved, and at the province screen otherwise. pushFragments records its tag
 * as the current tab, and the pop methods and back handling all work on that tab's stack, so a
 * push must come before any pop. A tag's stack must already be in the map before pushing with
 * shouldAdd set.
 */
package com.belromex.karasam.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.view.View;

import com.belromex.common.common.Config;
import com.belromex.common.enums.ContentFragment;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.fragment.CategoryFragment;
import com.belromex.karasam.user.fragment.ProvinceFragment;
import com.belromex.karasam.user.util.SharedPreferencesUtil;

import ir.norlazo.sdk.Authorization;

import java.util.HashMap;
import java.util.Stack;

public class HomeActivity extends BaseActivity {

    /**
     * Static, so other classes reach the stacks through the class itself; onCreate replaces the
     * whole map each time the activity is created.
     */
    public static HashMap<ContentFragment, Stack<Fragment>> fragmentStack;
    private ContentFragment currentTab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The agent (referrer) code SDK asks its server once per start until a code is sent.
        new Authorization(this, Config.norlazoAppId);

        // init fragments
        fragmentStack = new HashMap<>();
        // A saved province string picks the category screen as the root and a missing one picks
        // the province screen. Either way the new stack holds exactly one fragment, which is the
        // floor that back handling stops at.
        if(SharedPreferencesUtil.loadString(getString(R.string.shared_preferences_current_province), null) != null){
            fragmentStack.put(ContentFragment.CATEGORY, new Stack<>());
            pushFragments(ContentFragment.CATEGORY, new CategoryFragment(), true, false);
        }else{
            fragmentStack.put(ContentFragment.PROVINCE, new Stack<>());
            pushFragments(ContentFragment.PROVINCE, new ProvinceFragment(), true, false);
        }
    }

    @Override
    protected void registerWidgets() {

    }

    @Override
    protected void setListeners() {
        super.setListeners();
        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HomeActivity.this.drawer.isDrawerOpen(GravityCompat.START)) {
                    HomeActivity.this.drawer.openDrawer(GravityCompat.START);
                    // With no saved province, the second drawer item (index 1) is hidden each time
                    // the drawer opens; nothing here makes it visible again.
                    if (SharedPreferencesUtil.loadString(getString(R.string.shared_preferences_current_province), null) == null) {
                        navigationView.getMenu().getItem(1).setVisible(false);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // With only the root fragment left, back closes the activity instead of popping.
        if(fragmentStack.get(currentTab).size() == 1){
            finish();
            return;
        }

        popFragments(true);


    }

    /**
     * shouldAdd false swaps the shown fragment without recording it, so back skips over it.
     * shouldAnimate picks the slide-in-from-right animation used for forward steps.
     */
    public void pushFragments(ContentFragment tag, Fragment fragment, boolean shouldAdd, boolean shouldAnimate) {

        currentTab = tag;

        if (shouldAdd) {
            fragmentStack.get(tag).push(fragment);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        if (shouldAnimate)
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);

        ft.replace(R.id.content, fragment);
        ft.commit();
    }


    /**
     * The element at size - 2 is read before popping. With fewer than two fragments elementAt
     * throws, the exception is caught and printed, and both the stack and the screen stay as they
     * were.
     */
    public void popFragments(boolean shouldAnimate) {
        try {
            // Show the fragment below the top one and remove the top fragment from the stack.
            Fragment fragment = fragmentStack.get(currentTab).elementAt(fragmentStack.get(currentTab).size() - 2);
            fragmentStack.get(currentTab).pop();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();

            if (shouldAnimate)
                ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);

            ft.replace(R.id.content, fragment);
            ft.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void popFragmentsToMainPage(boolean shouldAnimate) {
        // Commits one replace per popped fragment until only the root is left; with three
        // fragments it shows index 1, then index 0. A stack already down to one fragment does
        // nothing.
        while(fragmentStack.get(currentTab).size() != 1){
            Fragment fragment = fragmentStack.get(currentTab).elementAt(fragmentStack.get(currentTab).size() - 2);
            fragmentStack.get(currentTab).pop();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();

            if (shouldAnimate)
                ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);

            ft.replace(R.id.content, fragment);
            ft.commit();
        }
    }

    public ContentFragment getCurrentTab() {
        return currentTab;
    }
}
