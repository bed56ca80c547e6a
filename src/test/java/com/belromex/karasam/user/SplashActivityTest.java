package com.belromex.karasam.user;

import android.content.Intent;
import android.view.View;

import com.belromex.karasam.user.activity.HomeActivity;
import com.belromex.karasam.user.activity.MyOrdersActivity;
import com.belromex.karasam.user.activity.SplashActivity;
import com.belromex.karasam.user.common.entity.UserEntity;
import com.belromex.karasam.user.util.SharedPreferencesUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
    }

    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void storedUserIsLoggedInAndSavedPushOpensItsTask() throws Exception {
        TestBackend.reply("item/check-app-update/", "{\"lastVersionCode\":1}");
        TestBackend.reply("login", "\"token-1\"");
        TestBackend.reply("set-fcm-token", "true");
        SharedPreferencesUtil.saveString("phone_number", "09120000000");
        SharedPreferencesUtil.saveString("password", "session-1");
        SharedPreferencesUtil.saveString("task_status", "{\"id\":\"7\",\"state\":\"ASSIGN_TASK\"}");
        Main.userEntity = UserEntity.buildSelfUser();

        SplashActivity splash = start();
        final ShadowActivity shadow = shadowOf(splash);
        TestBackend.await(splash::isFinishing);

        assertEquals("1.0", ((android.widget.TextView) splash.findViewById(R.id.version_name)).getText().toString());
        assertEquals("/login?username=09120000000&password=session-1", TestBackend.request("login").getPath());
        assertEquals("shoptoken=token-1", SharedPreferencesUtil.loadString("shoptoken", null));
        assertEquals("/set-fcm-token?token=" + FirebaseInstanceId.getInstance().getToken(),
                TestBackend.request("set-fcm-token").getPath());
        assertEquals("shoptoken=token-1", TestBackend.request("set-fcm-token").getHeader("Cookie"));
        // Started last, so it lies on top of home.
        Intent orders = shadow.getNextStartedActivity();
        assertEquals(MyOrdersActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("7", orders.getStringExtra(MyOrdersActivity.TASK_STATUS_INTENT_KEY));
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNull(SharedPreferencesUtil.loadString("task_status", null));
    }
}
