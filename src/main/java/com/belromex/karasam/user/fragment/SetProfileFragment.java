/*
 * Takes a first and last name and sends them to accountUpdateMyProfile using the session cookie. A
 * reply with data moves on to setFcmToken. setFcmToken registers the device's Firebase token when
 * one exists, then sets AuthenticationActivity's mode to FINISH_REGISTER and calls
 * setFragment(false), whether or not that registration succeeds. During the profile request, the
 * progress wheel replaces the submit frame, and the profile call is kept so onDestroyView can
 * cancel it.
 */
package com.belromex.karasam.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belromex.common.enums.VerificationMode;
import com.belromex.common.network.ServiceGenerator;
import com.belromex.common.network.request.AccountDTO;
import com.belromex.common.network.service.ServiceAPI;
import com.belromex.common.network.service.ServiceResponse;
import com.belromex.karasam.user.Main;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.activity.AuthenticationActivity;
import com.belromex.karasam.user.util.SnackUtil;
import com.belromex.karasam.user.view.BaseEditText;
import com.belromex.karasam.user.view.ProgressWheel;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetProfileFragment extends BaseFragment {

    private BaseEditText firstName, lastName;
    /**
     * A FrameLayout serves as the button, so the whole frame takes the click.
     */
    private FrameLayout submit;
    private ProgressWheel progressWheel;
    /**
     * Holds only the profile-update request. The token request in setFcmToken is not stored here,
     * so onDestroyView does not cancel it.
     */
    private Call call;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_set_profile, container, false);
    }

    @Override
    protected void registerWidgets() {
        firstName = (BaseEditText) mainView.findViewById(R.id.first_name);
        lastName = (BaseEditText) mainView.findViewById(R.id.last_name);
        submit = (FrameLayout) mainView.findViewById(R.id.submit);
        progressWheel = (ProgressWheel) mainView.findViewById(R.id.progress_wheel);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both names must be non-blank after trimming, but the untrimmed text is sent. For
                // example, " A " passes the check and goes out with its spaces.
                if (!firstName.getText().toString().trim().equals("") &&
                        !lastName.getText().toString().trim().equals(""))
                    updateProfile(firstName.getText().toString(), lastName.getText().toString());
                else
                    try {
                        SnackUtil.makeMessageSnackBar(submit, R.string.all_of_field_must_be_filled);
                    } catch (Exception ex) {
                    }
            }

            // The wheel is shown before the request and hidden in both callbacks, so the frame
            // always returns once the request ends.
            private void updateProfile(String firstName, String lastName) {
                progressVisibility(View.VISIBLE);
                ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class, Main.getSessionCookie());
                AccountDTO accountDTO = new AccountDTO();
                accountDTO.setFirstName(firstName);
                accountDTO.setLastName(lastName);
                call = serviceAPI.accountUpdateMyProfile(accountDTO);
                call.enqueue(new Callback<ServiceResponse>() {
                    @Override
                    public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                        ServiceResponse serviceResponse = response.body();
                        // The wheel is hidden before branching, so the frame is visible again even
                        // while setFcmToken runs.
                        progressVisibility(View.GONE);
                        if (serviceResponse == null) {
                            try {
                                SnackUtil.makeMessageSnackBar(submit, R.string.authentication_failed);
                            } catch (Exception ex) {

                            }
                        } else {
                            // A successful body with null data ends here, leaving the user on this
                            // screen with nothing shown.
                            if (serviceResponse.getData() != null) {
                                setFcmToken();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceResponse> call, Throwable t) {
                        progressVisibility(View.GONE);
                        try {
                            SnackUtil.makeMessageSnackBar(submit, R.string.authentication_failed);
                        } catch (Exception ex) {
                        }
                    }
                });
            }
        });
    }

    /**
     * With no token, registration finishes at once without a request. With a token, the reply and
     * the failure both end the same way, so a failed token upload never blocks finishing. No
     * progress is shown during this request.
     */
    private void setFcmToken() {
        ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class, Main.getSessionCookie());
        // getToken is called here and again for the request, so both calls read the token
        // separately.
        if (FirebaseInstanceId.getInstance().getToken() != null) {
            ((Call) serviceAPI.setFcmToken(FirebaseInstanceId.getInstance().getToken())).enqueue(new Callback<ServiceResponse>() {
                @Override
                public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                    // A reply that comes after the user left this screen has nothing to finish.
                    if (getActivity() == null)
                        return;
                    ((AuthenticationActivity) getActivity()).verificationMode = VerificationMode.FINISH_REGISTER;
                    ((AuthenticationActivity) getActivity()).setFragment(false);
                }

                @Override
                public void onFailure(Call<ServiceResponse> call, Throwable t) {
                    // Same guard as the success path: a failure after the screen is gone does
                    // nothing.
                    if (getActivity() == null)
                        return;
                    ((AuthenticationActivity) getActivity()).verificationMode = VerificationMode.FINISH_REGISTER;
                    ((AuthenticationActivity) getActivity()).setFragment(false);
                }
            });
        } else {
            ((AuthenticationActivity) getActivity()).verificationMode = VerificationMode.FINISH_REGISTER;
            ((AuthenticationActivity) getActivity()).setFragment(false);
        }
    }

    /**
     * VISIBLE hides the submit frame, and any other value shows it. The wheel takes the given
     * value.
     */
    private void progressVisibility(int visibility) {
        if (visibility == View.VISIBLE)
            submit.setVisibility(View.GONE);
        else
            submit.setVisibility(View.VISIBLE);
        progressWheel.setVisibility(visibility);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Cancels only the profile-update call. When nothing was ever sent, call is null and
            // the exception is caught.
            call.cancel();
        } catch (Exception ex) {
        }
    }
}
