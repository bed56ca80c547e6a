package com.belromex.karasam.user.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView with an empty view (such as a progress wheel) whose visibility the screen sets.
 */
public class BaseRecyclerView extends RecyclerView {

    private View emptyView;

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setEmptyViewVisibility(int visibility) {
        if (emptyView != null)
            emptyView.setVisibility(visibility);
    }
}
