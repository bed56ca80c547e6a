/*
 * Forces indeterminate mode in the constructor, after the XML attributes have been applied, so a
 * layout attribute cannot turn it off.
 */
package com.belromex.karasam.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * An indeterminate spinning progress view.
 */
public class ProgressWheel extends ProgressBar {

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
