/*
 * Shows the title of a service passed in as JSON under SERVICE and asks for a description of it.
 * When the description is at least five characters long, it is written into the model.
 * SetTimeFragment is then pushed onto the current tab, with the updated model as JSON under the
 * same key. The model is parsed again from the arguments each time executeLoader or onResume runs.
 */
package com.belromex.karasam.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belromex.common.network.response.KserviceModel;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.activity.HomeActivity;
import com.belromex.karasam.user.view.BaseButton;
import com.belromex.karasam.user.view.BaseEditText;
import com.belromex.karasam.user.view.BaseTextView;
import com.belromex.karasam.user.view.ProgressWheel;
import com.google.gson.Gson;

public class ServiceDescriptionFragment extends BaseFragment {
    public static final int AUTHENTICATION_REQUEST_CODE = 100;
    public static final String SERVICE = "SERVICE";

    private KserviceModel kserviceModel;
    private BaseTextView lblService;
    private BaseEditText txtDesc;
    private BaseButton btnSubmit;
    private ProgressWheel progressWheel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_description, container, false);
    }

    @Override
    protected void registerWidgets() {
        lblService = (BaseTextView) mainView.findViewById(R.id.lbl_service);
        txtDesc = (BaseEditText) mainView.findViewById(R.id.txt_desc);
        btnSubmit = (BaseButton) mainView.findViewById(R.id.btn_submit);
        progressWheel = (ProgressWheel) mainView.findViewById(R.id.progress_wheel);
    }

    @Override
    public void loadOnline() {
        if (getArguments() != null) {
            // Each call replaces kserviceModel with a fresh copy from the arguments, so a
            // description set earlier by the click handler is not kept across onResume. This is
            // why the handler writes the description just before it serializes.
            kserviceModel = new Gson().fromJson(getArguments().getString(SERVICE), KserviceModel.class);
            lblService.setText(kserviceModel.getTitle());
        }
    }

    @Override
    protected void setListeners() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The untrimmed text is counted. "abcd" (4 characters) shows the toast, while five
                // spaces pass and are stored as the description.
                if (txtDesc.getText().toString().length() >= 5) {
                    kserviceModel.setDescription(txtDesc.getText().toString());
                    SetTimeFragment fragment = new SetTimeFragment();
                    Bundle bundle = new Bundle();
                    Gson gson = new Gson();
                    // The model, now carrying the description, goes to the next fragment as JSON
                    // under the SERVICE key.
                    bundle.putString(SERVICE, gson.toJson(kserviceModel));
                    fragment.setArguments(bundle);
                    ((HomeActivity) getActivity()).pushFragments(((HomeActivity) getActivity()).getCurrentTab(), fragment, true, true);
                } else {
                    Toast.makeText(getContext(), getString(R.string.description_character_limit_error), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void executeLoader() {
        super.executeLoader();
        // loadOnline runs both here and in onResume, so the arguments may be parsed twice when the
        // screen first shows.
        loadOnline();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOnline();
    }

    private void progressVisibility(int visibility) {
        progressWheel.setVisibility(visibility);
        if (visibility == View.VISIBLE)
            btnSubmit.setVisibility(View.GONE);
        else
            btnSubmit.setVisibility(View.VISIBLE);
    }
}
