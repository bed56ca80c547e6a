/*
 * Shows a service's title, description and picture, read from JSON arguments under SERVICE. On
 * submit, a user who is not yet signed in is sent to AuthenticationActivity for a result. A
 * signed-in user gets ServiceDescriptionFragment pushed onto the current tab with the same model.
 * When sign-in returns RESULT_OK and the user now counts as signed in, onActivityResult pushes
 * that same fragment, so the user lands where a signed-in click would have led.
 */
package com.belromex.karasam.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belromex.common.network.response.BaseProvider;
import com.belromex.common.network.response.KserviceModel;
import com.belromex.karasam.user.Main;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.activity.AuthenticationActivity;
import com.belromex.karasam.user.activity.HomeActivity;
import com.belromex.karasam.user.view.BaseButton;
import com.belromex.karasam.user.view.BaseImageView;
import com.belromex.karasam.user.view.BaseTextView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class ServiceDetailFragment extends BaseFragment {
    /**
     * Request code passed to startActivityForResult. onActivityResult below decides by resultCode
     * and sign-in state only.
     */
    public static final int AUTHENTICATION_REQUEST_CODE = 100;
    public static final String SERVICE = "SERVICE";

    private KserviceModel kserviceModel;
    private BaseImageView imgService;
    private BaseTextView lblService;
    private BaseTextView lblDescription;
    private BaseButton btnSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_detail, container, false);
    }

    @Override
    protected void registerWidgets() {
        imgService = (BaseImageView) mainView.findViewById(R.id.img_service);
        lblService = (BaseTextView) mainView.findViewById(R.id.lbl_service);
        lblDescription = (BaseTextView) mainView.findViewById(R.id.lbl_description);
        btnSubmit = (BaseButton) mainView.findViewById(R.id.btn_submit);
    }

    @Override
    public void loadOnline() {
        if (getArguments() != null) {
            // Re-parsed on every executeLoader and onResume, so the views always reflect the
            // arguments.
            kserviceModel = new Gson().fromJson(getArguments().getString(SERVICE), KserviceModel.class);
            lblService.setText(kserviceModel.getTitle());
            lblDescription.setText(kserviceModel.getDescription());
            // The picture URL is built by BaseProvider.getStaticFileUrl from the model's picture
            // file name, and Picasso loads it into the image view asynchronously.
            Picasso.with(getContext()).load(BaseProvider.getStaticFileUrl(kserviceModel.getPictureFile())).into(imgService);
        }
    }

    @Override
    protected void setListeners() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //not signed in yet: authenticate first
                if (!Main.userEntity.isSelfUser()) {
                    // The fragment's own startActivityForResult is used, so the result is
                    // delivered to this fragment's onActivityResult.
                    Intent intent = new Intent(getContext(), AuthenticationActivity.class);
                    startActivityForResult(intent, AUTHENTICATION_REQUEST_CODE);
                } else {
                    ServiceDescriptionFragment fragment = new ServiceDescriptionFragment();
                    Bundle bundle = new Bundle();
                    Gson gson = new Gson();
                    // ServiceDescriptionFragment reads this JSON back under SERVICE in its
                    // loadOnline.
                    bundle.putString(SERVICE, gson.toJson(kserviceModel));
                    fragment.setArguments(bundle);
                    ((HomeActivity) getActivity()).pushFragments(((HomeActivity) getActivity()).getCurrentTab(), fragment, true, true);
                }
            }
        });
    }

    @Override
    protected void executeLoader() {
        super.executeLoader();
        loadOnline();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOnline();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must hold: the activity returned RESULT_OK, and Main.userEntity now reports
        // a signed-in user. A cancelled or failed sign-in leaves the user on this screen.
        if (resultCode == Activity.RESULT_OK && Main.userEntity.isSelfUser()) {
            ServiceDescriptionFragment fragment = new ServiceDescriptionFragment();
            Bundle bundle = new Bundle();
            Gson gson = new Gson();
            bundle.putString(SERVICE, gson.toJson(kserviceModel));
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).pushFragments(((HomeActivity) getActivity()).getCurrentTab(), fragment, true, true);
        }
    }
}
