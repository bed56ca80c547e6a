/*
 * Sets the shared IRANSans typeface at construction when Main has one loaded; otherwise the field
 * keeps its default font.
 */
package com.belromex.karasam.user.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.belromex.karasam.user.Main;

/**
 * An edit text in the app's IRANSans typeface.
 */
public class BaseEditText extends AppCompatEditText {

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Main.getIranSansFont() != null)
            setTypeface(Main.getIranSansFont());
    }
}
