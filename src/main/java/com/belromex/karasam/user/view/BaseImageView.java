/*
 * Adds nothing to AppCompatImageView and offers only the two-argument constructor used when
 * inflating from XML.
 */
package com.belromex.karasam.user.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class BaseImageView extends AppCompatImageView {

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
