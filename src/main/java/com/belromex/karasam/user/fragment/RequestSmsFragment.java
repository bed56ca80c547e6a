/*
 * Takes a phone number, checks it, and sends it to the account-save endpoint. A reply with data
 * hands the number and the reply's session id to AuthenticationActivity, sets its verification
 * mode to VALIDATE and asks it to switch fragment. While the request runs, the progress wheel
 * takes the submit button's place. The pending call is kept in a field so onDestroyView can cancel
 * it.
 */
package com.belromex.karasam.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belromex.common.enums.VerificationMode;
import com.belromex.common.network.ServiceGenerator;
import com.belromex.common.network.request.AccountDTO;
import com.belromex.common.network.response.AccountModel;
import com.belromex.common.network.service.ServiceAPI;
import com.belromex.common.network.service.ServiceResponse;
import com.belromex.karasam.user.Main;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.activity.AuthenticationActivity;
import com.belromex.karasam.user.util.SnackUtil;
import com.belromex.karasam.user.view.BaseButton;
import com.belromex.karasam.user.view.BaseEditText;
import com.belromex.karasam.user.view.BaseTextView;
import com.belromex.karasam.user.view.ProgressWheel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestSmsFragment extends BaseFragment {
    public static final String REGISTER = "REGISTER";

    private BaseTextView frameTitle, title1;
    private BaseEditText phoneNumber;
    private BaseButton submit;
    /**
     * Holds the latest request so onDestroyView can cancel it. It stays null until the first valid
     * submit, and the button is hidden while a request runs, so a second click cannot replace it
     * mid-flight.
     */
    private Call call;
    private boolean forgotPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_sms, container, false);
    }

    @Override
    protected void registerWidgets() {
        phoneNumber = (BaseEditText) mainView.findViewById(R.id.phone_number);
        submit = (BaseButton) mainView.findViewById(R.id.submit);
        // progressWheel is not declared in this class, so this assigns a field inherited through
        // BaseFragment.
        progressWheel = (ProgressWheel) mainView.findViewById(R.id.progress_wheel);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check below trims the input, and the trimmed text is what gets sent.
                if (isInformationValid())
                    sendRequestSms(phoneNumber.getText().toString().trim(), true);
                else
                    SnackUtil.makeMessageSnackBar(submit, R.string.invalid_phone_number);
            }

            // Only length and leading zero are checked, on the trimmed text. For example, "
            // 01234567890 " trims to 11 characters starting with "0" and passes, while
            // "1234567890" (10 characters) fails. Non-digit characters are not rejected.
            private boolean isInformationValid() {
                return phoneNumber.getText().toString().trim().length() == 11 &&
                        phoneNumber.getText().toString().trim().startsWith("0");
            }

            // Builds the service with Main.getDefaultHeader() rather than a session cookie. The
            // AccountDTO carries only the cell phone.
            private void sendRequestSms(final String phoneNumber, final boolean validate) {
                progressVisibility(View.VISIBLE);
                ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class, Main.getDefaultHeader());
                AccountDTO accountDTO = new AccountDTO();
                accountDTO.setCellPhone(phoneNumber);
                call = serviceAPI.accountSaveCustomer(accountDTO);
                call.enqueue(new Callback<ServiceResponse>() {
                    @Override
                    public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                        ServiceResponse serviceResponse = response.body();
                        // The wheel is hidden before any branching, so the button comes back on
                        // every reply, error or not.
                        progressVisibility(View.GONE);
                        // Retrofit gives a null body for an unsuccessful HTTP status, with the
                        // payload in errorBody. Error text containing "ALREADY_EXIST" shows the
                        // user-exists message, and any other error text shows authentication
                        // failed. If reading the error body throws, the exception is swallowed and
                        // no message appears.
                        if (serviceResponse == null) {
                            try {
                                if (response.errorBody().string().contains("ALREADY_EXIST")) {
                                    SnackUtil.makeMessageSnackBar(submit, R.string.user_exist_error);
                                } else {
                                    SnackUtil.makeMessageSnackBar(submit, R.string.authentication_failed);
                                }
                            }catch (Exception ex){}
                        } else {
                            // A successful body whose data is null shows nothing and leaves the
                            // user on this screen with the button visible.
                            if (serviceResponse.getData() != null) {
                                // The mode, phone number and session id are set before
                                // setFragment(true), so they are already in place when the
                                // activity switches. If the host is not an AuthenticationActivity
                                // or is gone, the cast or call throws and the exception is
                                // swallowed.
                                try {
                                    ((AuthenticationActivity) getActivity()).verificationMode = VerificationMode.VALIDATE;
                                    ((AuthenticationActivity) getActivity()).setPhoneNumber(phoneNumber);
                                    ((AuthenticationActivity) getActivity()).setSessionId(((AccountModel)serviceResponse.getData()).getSessionID());
                                    ((AuthenticationActivity) getActivity()).setFragment(true);
                                } catch (Exception ignore) {
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceResponse> call, Throwable t) {
                        progressVisibility(View.GONE);
                        SnackUtil.makeMessageSnackBar(submit, R.string.authentication_failed);
                    }
                });
            }
        });
    }

    /**
     * VISIBLE hides the button. Any other value, GONE or INVISIBLE, shows the button, and the
     * wheel takes the given value.
     */
    private void progressVisibility(int visibility) {
        if (visibility == View.VISIBLE)
            submit.setVisibility(View.GONE);
        else
            submit.setVisibility(View.VISIBLE);
        progressWheel.setVisibility(visibility);
    }

    public void setForgotPassword(boolean forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Cancels the request still in flight. When no request was ever sent, call is null and
            // the resulting exception is caught.
            call.cancel();
        } catch (Exception ex) {
        }
    }
}
