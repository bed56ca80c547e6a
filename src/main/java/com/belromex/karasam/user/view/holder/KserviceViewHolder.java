/*
 * Shows one service as a title and a remote picture, and on tap opens a ServiceDetailFragment in
 * the current HomeActivity tab. bind keeps the model in a field, and the click listener set up at
 * construction serializes whatever model was bound last. The detail page therefore gets the
 * service this recycled row currently shows.
 */
package com.belromex.karasam.user.view.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belromex.common.network.response.BaseProvider;
import com.belromex.common.network.response.KserviceModel;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.activity.HomeActivity;
import com.belromex.karasam.user.fragment.ServiceDetailFragment;
import com.belromex.karasam.user.view.BaseImageView;
import com.belromex.karasam.user.view.BaseTextView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class KserviceViewHolder extends BaseViewHolder {

    //Widgets
    private LinearLayout layoutService;
    private BaseImageView imgService;
    private BaseTextView lblService;

    private KserviceModel kserviceModel;

    public KserviceViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(Object object) {
        // A non-KserviceModel argument is ignored, so the row keeps its previous title, picture
        // and model.
        if (!(object instanceof KserviceModel))
            return;

        kserviceModel = (KserviceModel) object;
        lblService.setText(kserviceModel.getTitle());
        // The image URL comes from the model's picture file through BaseProvider. Picasso loads it
        // asynchronously into imgService.
        Picasso.with(context).load(BaseProvider.getStaticFileUrl(kserviceModel.getPictureFile())).into(imgService);

    }

    @Override
    public void initWidgets(View itemView) {
        layoutService = (LinearLayout) itemView.findViewById(R.id.layout_service);
        imgService = (BaseImageView) itemView.findViewById(R.id.img_service);
        lblService = (BaseTextView) itemView.findViewById(R.id.lbl_service);
    }

    @Override
    public void setListeners(View itemView) {
        // context must be a HomeActivity for these casts. The fragment goes onto the activity's
        // current tab.
        layoutService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Go to service detail page
                ServiceDetailFragment fragment = new ServiceDetailFragment();
                Bundle args = new Bundle();
                // The whole model is converted to JSON with Gson under the SERVICE key, so the
                // detail fragment can rebuild every field instead of fetching by id.
                args.putString("SERVICE", new Gson().toJson(kserviceModel));
                fragment.setArguments(args);
                ((HomeActivity) context).pushFragments(((HomeActivity) context).getCurrentTab(), fragment, true, true);

            }
        });
    }
}
