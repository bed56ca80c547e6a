package com.belromex.karasam.user.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid laid out from right to left whatever the layout direction.
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
