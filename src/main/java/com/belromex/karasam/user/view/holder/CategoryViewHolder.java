/*
 * Shows one category as a name and a remote picture, and on tap opens a KserviceFragment for that
 * category in the current HomeActivity tab. bind stores the model in a field, and the click
 * listener attached at construction reads that field when tapped. A recycled holder therefore
 * opens the category it was last bound to.
 */
package com.belromex.karasam.user.view.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belromex.common.network.response.BaseProvider;
import com.belromex.common.network.response.CategoryModel;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.activity.HomeActivity;
import com.belromex.karasam.user.fragment.KserviceFragment;
import com.belromex.karasam.user.view.BaseImageView;
import com.belromex.karasam.user.view.BaseTextView;
import com.squareup.picasso.Picasso;

public class CategoryViewHolder extends BaseViewHolder {

    //Widgets
    private LinearLayout layoutCategory;
    private BaseImageView imgCategory;
    private BaseTextView lblCategory;

    private CategoryModel categoryModel;

    public CategoryViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(Object object) {
        // Anything other than a CategoryModel is ignored, which leaves the text, image and stored
        // model from the previous bind.
        if (!(object instanceof CategoryModel))
            return;

        categoryModel = (CategoryModel) object;
        lblCategory.setText(categoryModel.getName());
        // Picasso fetches the picture asynchronously from the static-file URL built from the
        // picture id and puts it in imgCategory.
        Picasso.with(context).load(BaseProvider.getStaticFileUrl(categoryModel.getPictureId())).into(imgCategory);
    }

    @Override
    public void initWidgets(View itemView) {
        layoutCategory = (LinearLayout) itemView.findViewById(R.id.layout_category);
        imgCategory = (BaseImageView) itemView.findViewById(R.id.img_category);
        lblCategory = (BaseTextView) itemView.findViewById(R.id.lbl_category);
    }

    @Override
    public void setListeners(View itemView) {
        // The cast requires context to be a HomeActivity. The fragment is pushed onto that
        // activity's current tab.
        layoutCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Show kservices of this category
                KserviceFragment fragment = new KserviceFragment();
                Bundle args = new Bundle();
                // Only the category id is passed, under the CATEGORY_ID key. The fragment has to
                // look up the rest itself.
                args.putString("CATEGORY_ID", categoryModel.getId());
                fragment.setArguments(args);
                ((HomeActivity) context).pushFragments(((HomeActivity) context).getCurrentTab(), fragment, true, true);
            }
        });
    }
}
