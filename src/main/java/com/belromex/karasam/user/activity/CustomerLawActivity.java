/*
 * Displays the customer-law layout; it extends AppCompatActivity directly, so none of the
 * BaseActivity overrides used by the other screens apply here.
 */
package com.belromex.karasam.user.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belromex.karasam.user.R;

public class CustomerLawActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_law);
    }
}
