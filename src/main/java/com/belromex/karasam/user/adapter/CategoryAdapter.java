/*
 * Feeds a list of category models into a RecyclerView: each row inflates the category view holder
 * layout, and the holder's bind receives the model at that position. setCategoryModels replaces
 * the whole list without sending a change notification, so the caller must notify the adapter
 * afterwards.
 */
package com.belromex.karasam.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belromex.common.network.response.CategoryModel;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.view.holder.CategoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter  extends RecyclerView.Adapter<CategoryViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before any data is set.
     */
    private List<CategoryModel> categoryModels = new ArrayList<>();

    private LayoutInflater layoutInflater;
    private Context context;

    public CategoryAdapter(Context context) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCategoryModels(List<CategoryModel> categoryModels) {
        // Keeps the caller's list reference as given.
        this.categoryModels = categoryModels;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(context, layoutInflater.inflate(R.layout.view_holder_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bind(categoryModels.get(position));
    }

    @Override
    public int getItemCount() {
        return categoryModels.size();
    }

}
