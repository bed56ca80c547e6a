/*
 * Base for RecyclerView holders. It keeps the Context that created the holder and runs the
 * subclass's initWidgets and then setListeners once, in the constructor, so the views are found
 * before any listener is attached to them. bind is left to fill those views with one item.
 */
package com.belromex.karasam.user.view.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.belromex.karasam.user.Main;

/**
 * The base class should be used in every ViewHolder
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected Context context;

    protected LayoutInflater layoutInflater;

    /**
     * initWidgets and setListeners run here, before the subclass's own field initializers run, so
     * subclass widget fields must not have initializers or they would overwrite the views just
     * found.
     */
    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        initWidgets(itemView);
        setListeners(itemView);
    }

    /**
     * Resolves through Main.appContext, not the holder's own context.
     */
    public String getString(int id) {
        return Main.appContext.getString(id);
    }

    public abstract void bind(Object object);

    public abstract void initWidgets(View itemView);

    public abstract void setListeners(View itemView);
}
