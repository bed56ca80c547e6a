/*
 * Feeds a list of service models into a RecyclerView, inflating the service view holder layout for
 * each row and handing the model at that position to the holder's bind. setServiceModels swaps the
 * list without notifying, so the caller must refresh the adapter itself.
 */
package com.belromex.karasam.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belromex.common.network.response.KserviceModel;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.view.holder.KserviceViewHolder;

import java.util.ArrayList;
import java.util.List;

public class KserviceAdapter extends RecyclerView.Adapter<KserviceViewHolder> {

    /**
     * Empty until set, so the list shows no rows at first.
     */
    private List<KserviceModel> kserviceModels = new ArrayList<>();

    private LayoutInflater layoutInflater;
    private Context context;

    public KserviceAdapter(Context context) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setServiceModels(List<KserviceModel> kserviceModels) {
        this.kserviceModels = kserviceModels;
    }

    @Override
    public KserviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KserviceViewHolder(context, layoutInflater.inflate(R.layout.view_holder_service, parent, false));
    }

    @Override
    public void onBindViewHolder(KserviceViewHolder holder, int position) {
        // The position indexes the current list directly; valid positions run up to getItemCount.
        holder.bind(kserviceModels.get(position));
    }

    @Override
    public int getItemCount() {
        return kserviceModels.size();
    }
}
