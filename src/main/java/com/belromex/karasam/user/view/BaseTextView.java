/*
 * Sets the shared IRANSans typeface at construction when Main has one loaded; otherwise the text
 * keeps its default font.
 */
package com.belromex.karasam.user.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belromex.karasam.user.Main;

/**
 * A text view in the app's IRANSans typeface.
 */
public class BaseTextView extends AppCompatTextView {

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Main.getIranSansFont() != null)
            setTypeface(Main.getIranSansFont());
    }
}
