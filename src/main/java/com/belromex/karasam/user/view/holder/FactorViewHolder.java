package com.belromex.karasam.user.view.holder;

import android.content.Context;
import android.view.View;

import com.belromex.common.network.response.FactorElement;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.view.BaseTextView;

/**
 * The view holder of Factor RecyclerView
 */
public class FactorViewHolder extends BaseViewHolder {
    //Widgets
    private BaseTextView row;
    private BaseTextView service;
    private BaseTextView count;
    private BaseTextView price;
    private BaseTextView sum_price;

    //Handlers and objects
    private FactorElement factorElement;

    public FactorViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(Object object) {
        // Other types leave the row showing its previous element.
        if (!(object instanceof FactorElement))
            return;

        factorElement = (FactorElement) object;
        // getLayoutPosition is zero-based and the header takes position 0, so the first element
        // shows 1 and the second 2. The number is set only at bind time.
        row.setText(getLayoutPosition() + "");
        service.setText(factorElement.getTitle());
        count.setText(factorElement.getNumber() + "");
        price.setText(factorElement.getPrice() + "");
        // Line total, e.g. number 3 and price 2000 show 6000.
        sum_price.setText((factorElement.getNumber() * factorElement.getPrice()) + "");
    }

    @Override
    public void initWidgets(View itemView) {
        sum_price = (BaseTextView) itemView.findViewById(R.id.sum_price);
        price = (BaseTextView) itemView.findViewById(R.id.price);
        count = (BaseTextView) itemView.findViewById(R.id.count);
        service = (BaseTextView) itemView.findViewById(R.id.service);
        row = (BaseTextView) itemView.findViewById(R.id.row);

    }

    /**
     * No listeners are set, so factor rows are not clickable.
     */
    @Override
    public void setListeners(View itemView) {

    }

}
