/*
 * Shows the news layout on top of the shared base activity and registers no widgets of its own.
 */
package com.belromex.karasam.user.activity;

import android.os.Bundle;

import com.belromex.karasam.user.R;

public class NewsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);

    }

    @Override
    protected void registerWidgets() {

    }
}
