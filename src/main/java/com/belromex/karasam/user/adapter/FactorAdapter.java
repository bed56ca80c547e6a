/*
 * Shows one factor as a header row followed by one row per factor element. Position 0 is view type
 * 0 and inflates the header layout. Every later position is view type 1 and binds element position
 * - 1, so a factor with 3 elements yields 4 rows. The factor must be set before the list asks for
 * its count.
 */
package com.belromex.karasam.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belromex.common.network.response.FactorModel;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.view.holder.FactorViewHolder;

public class FactorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set through setFactorModel; getItemCount and onBindViewHolder both read its element list.
     */
    private FactorModel factorModel;

    private LayoutInflater layoutInflater;
    private Context context;

    public FactorAdapter(Context context) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFactorModel(FactorModel factorModel) {
        this.factorModel = factorModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0)
            return new FactorViewHolder(context, layoutInflater.inflate(R.layout.view_holder_factor_header, parent, false));
        else if(viewType == 1)
            return new FactorViewHolder(context, layoutInflater.inflate(R.layout.view_holder_factor_element, parent, false));
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header at position 0 gets no data bound. Position 3 binds element index 2.
        if (getItemViewType(position) > 0)
            ((FactorViewHolder) holder).bind(factorModel.getFactorElements().get(position - 1));
    }

    @Override
    public int getItemCount() {
        return factorModel.getFactorElements().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0)
            return 0;
        else
            return 1;
    }

}
