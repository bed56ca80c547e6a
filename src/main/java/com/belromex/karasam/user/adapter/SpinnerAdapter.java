/*
 * Supplies spinner rows from a list of spinner entities, each row showing the entity's name in a
 * text label. getItemId returns the entity's own id rather than the position. The list must be set
 * with setSpinnerList before the spinner asks for its count. The context passed in must be an
 * Activity, because the layout inflater is taken from it.
 */
package com.belromex.karasam.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belromex.karasam.user.R;
import com.belromex.karasam.user.common.entity.SpinnerEntity;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {

    private List<SpinnerEntity> spinnerEntities;

    private LayoutInflater layoutInflater;
    private Context context;

    private TextView lblSpinner;

    public SpinnerAdapter(Context context) {
        this.context = context;
        this.layoutInflater = ((Activity) context).getLayoutInflater();
    }

    public void setSpinnerList(List<SpinnerEntity> spinnerEntities) {
        this.spinnerEntities = spinnerEntities;
    }

    @Override
    public int getCount() {
        return spinnerEntities.size();
    }

    @Override
    public Object getItem(int i) {
        return spinnerEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return spinnerEntities.get(i).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // The view argument is overwritten, so each call inflates a new row from the item layout.
        view = layoutInflater.inflate(R.layout.layout_spinner_item, null);

        // Because it is a field, this holds the label of the row built most recently.
        lblSpinner = (TextView) view.findViewById(R.id.lbl_spinner);
        lblSpinner.setText(spinnerEntities.get(position).getName());

        return view;
    }

}
