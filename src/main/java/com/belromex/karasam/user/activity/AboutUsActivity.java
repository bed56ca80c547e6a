/*
 * Displays the fixed about-us layout; registerWidgets is empty because this screen binds no views
 * and wires no listeners.
 */
package com.belromex.karasam.user.activity;

import android.os.Bundle;

import com.belromex.karasam.user.R;

public class AboutUsActivity extends BaseActivity {


    @Override
    protected void registerWidgets() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
