/*
 * Adds nothing to AppCompatSpinner and offers only the two-argument constructor used when
 * inflating from XML.
 */
package com.belromex.karasam.user.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

public class BaseSpinner extends AppCompatSpinner {

    public BaseSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
