/*
 * Sets the shared IRANSans typeface at construction when Main has one loaded; otherwise the button
 * keeps its default font.
 */
package com.belromex.karasam.user.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.belromex.karasam.user.Main;

/**
 * A button in the app's IRANSans typeface.
 */
public class BaseButton extends AppCompatButton {

    public BaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Main.getIranSansFont() != null)
            setTypeface(Main.getIranSansFont());
    }
}
