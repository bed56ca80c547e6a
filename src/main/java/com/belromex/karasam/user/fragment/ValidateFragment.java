/*
 * Checks an SMS activation code for a phone number and, if it is accepted, logs in and moves the
 * authentication flow on to profile setup. Callers set sessionId and phoneNumber through the
 * chained setters. The code and sessionId go to accountActive. A reply with non-null data stores
 * sessionId as the password and also stores the phone number in shared preferences, and loginCall
 * then reads both back. A shared Handler runs a one-second countdown and, after smsDelayMillis,
 * swaps the timer for a retry link that requests a new code and a new sessionId.
 */
package com.belromex.karasam.user.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belromex.common.enums.ResponseStatus;
import com.belromex.common.enums.VerificationMode;
import com.belromex.common.network.ServiceGenerator;
import com.belromex.common.network.service.ServiceAPI;
import com.belromex.common.network.service.ServiceResponse;
import com.belromex.karasam.user.Main;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.activity.AuthenticationActivity;
import com.belromex.karasam.user.common.entity.UserEntity;
import com.belromex.karasam.user.util.SharedPreferencesUtil;
import com.belromex.karasam.user.util.SnackUtil;
import com.belromex.karasam.user.view.BaseButton;
import com.belromex.karasam.user.view.BaseEditText;
import com.belromex.karasam.user.view.BaseTextView;
import com.belromex.karasam.user.view.ProgressWheel;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateFragment extends BaseFragment {
    private BaseTextView frameTitle;
    private ProgressWheel progressWheel;
    private BaseEditText code;
    private BaseButton submit;

    /**
     * Raw Call holding the most recent accountActive or accountRenewActivationCode request, so
     * onDestroyView can cancel it; the login request is not stored here.
     */
    private Call call;
    /**
     * Runs the countdown and the retry link's delay; onDestroyView removes what is still pending.
     */
    private final Handler handler = new Handler();
    /**
     * Static, so all instances share it. waitForGetSMS resets it to smsDelayMillis at each start,
     * and only the showing instance counts it down.
     */
    private static long countDown = 30 * 1000;

    /**
     * sessionId starts as the value the caller set and is replaced by each successful renewal;
     * after activation it doubles as the stored password.
     */
    private String sessionId, phoneNumber;
    private boolean forgotPassword;
    private BaseTextView retry;
    private BaseTextView timer;
    /**
     * Both the retry delay and the countdown's starting value come from this; 30 * 1000 is 30
     * seconds.
     */
    private static long smsDelayMillis = 1000 * 30;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_validate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void registerWidgets() {
        code = (BaseEditText) mainView.findViewById(R.id.code);
        submit = (BaseButton) mainView.findViewById(R.id.submit);
        retry = (BaseTextView) mainView.findViewById(R.id.retry);
        timer = (BaseTextView) mainView.findViewById(R.id.timer);
        progressWheel = (ProgressWheel) mainView.findViewById(R.id.progress_wheel);

        // Started here, so the wait begins as soon as the widgets are found.
        waitForGetSMS();


    }

    @Override
    protected void setListeners() {
        super.setListeners();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCodeValid(code.getText().toString());
            }

            private void isCodeValid(String activationCode) {
                progressVisibility(View.VISIBLE);
                // Activation is sent with Main's default header, while the renewal and login
                // requests use the service without one.
                ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class,Main.getDefaultHeader());
                call = serviceAPI.accountActive(activationCode, sessionId);
                call.enqueue(new Callback<ServiceResponse<String>>() {
                    @Override
                    public void onResponse(Call<ServiceResponse<String>> call, Response<ServiceResponse<String>> response) {
                        ServiceResponse<String> body = response.body();
                        progressVisibility(View.GONE);
                        // A missing body, for example from an error HTTP status, is reported as a
                        // wrong code.
                        if (body == null) {
                            Toast.makeText(getContext(), getString(R.string.invalid_security_code), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Success is judged by data being non-null, not by the status field.
                        if (body.getData() != null) {
                            // Both values are saved before loginCall because loginCall reads them
                            // back from preferences, not from the fields.
                            SharedPreferencesUtil
                                    .saveString(getString(R.string.shared_preferences_password), sessionId);
                            SharedPreferencesUtil
                                    .saveString(getString(R.string.shared_preferences_phone_number), phoneNumber);
                            loginCall();

                        } else {
                            Toast.makeText(getContext(), getString(R.string.invalid_security_code), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceResponse<String>> call, Throwable t) {
                        // The wheel is hidden here too, so the submit button returns for another
                        // try.
                        progressVisibility(View.GONE);
                        SnackUtil.makeMessageSnackBar(submit, R.string.authentication_failed);
                    }
                });
            }
        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class);
                call = serviceAPI.accountRenewActivationCode(phoneNumber);
                call.enqueue(new Callback<ServiceResponse<String>>() {
                    @Override
                    public void onResponse(Call<ServiceResponse<String>> call, Response<ServiceResponse<String>> response) {
                        ServiceResponse<String> body = response.body();
                        if (body == null) {
                            SnackUtil.makeMessageSnackBar(submit, R.string.invalid_security_code);
                            return;
                        }
                        if (body.getData() != null) {
                            // The renewal returns a new sessionId, which replaces the old one so
                            // the next submit sends the new one.
                            sessionId = body.getData();
                            retry.setVisibility(View.GONE);
                            timer.setVisibility(View.VISIBLE);
                            // countDown is reset inside waitForGetSMS, so the timer shows the full
                            // delay again after each retry.
                            waitForGetSMS();
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceResponse<String>> call, Throwable t) {
                        SnackUtil.makeMessageSnackBar(submit, R.string.authentication_failed);
                    }
                });
            }
        });

    }

    private void waitForGetSMS() {
        // Two jobs share the handler: a single delayed swap after getSmsDelayMillis, and a tick
        // that reschedules itself.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the wait is over, the retry link takes the timer's place.
                timer.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
            }
        }, getSmsDelayMillis());

        // Count down once per second and show the remaining seconds
        countDown = smsDelayMillis;
        // Trace with 30000: the first tick runs at once and shows 29, and each later tick comes
        // one second after the last. 0 appears at about 29 seconds, the next tick finds 0 and
        // stops, and the retry link appears at 30 seconds.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (countDown > 0) {
                    countDown -= 1000;
                    timer.setText((countDown / 1000) + " ثانیه");
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }


    private long getSmsDelayMillis() {
        return smsDelayMillis;
    }

    /**
     * Returns this so the caller can chain setSessionId and setPhoneNumber while building the
     * fragment.
     */
    public ValidateFragment setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public ValidateFragment setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * VISIBLE hides submit and shows the wheel; any other value is given to the wheel and shows
     * submit. This keeps a second activation from being sent while one runs.
     */
    private void progressVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            submit.setVisibility(View.GONE);
        } else {
            submit.setVisibility(View.VISIBLE);
        }
        progressWheel.setVisibility(visibility);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view made again runs registerWidgets, which starts the countdown anew.
        handler.removeCallbacksAndMessages(null);
        // call is still null if neither button was ever used; the catch absorbs that case as well
        // as any error from cancelling.
        try {
            call.cancel();
        } catch (Exception e) {

        }
    }

    public void setForgotPassword(boolean forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    private void loginCall() {
        long requestTime = Calendar.getInstance().getTimeInMillis();
        ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class);
        // Phone and password are read from preferences with null as the fallback; they are the
        // values stored just before, in the activation reply.
        Call<ServiceResponse<String>> loginCall = serviceAPI.login(SharedPreferencesUtil.loadString(getString(R.string.shared_preferences_phone_number), null), SharedPreferencesUtil.loadString(getString(R.string.shared_preferences_password), null));
        loginCall.enqueue(new Callback<ServiceResponse<String>>() {
            @Override
            public void onResponse(Call<ServiceResponse<String>> call, Response<ServiceResponse<String>> response) {
                ServiceResponse<String> body = response.body();
                // Every failure path clears the stored phone and password, resets
                // Main.userEntity to the self user, so no half-finished login remains, and tells
                // the user while this screen shows.
                if (body == null) {
                    SharedPreferencesUtil.remove(Main.appContext.getString(R.string.shared_preferences_phone_number));
                    SharedPreferencesUtil.remove(Main.appContext.getString(R.string.shared_preferences_password));
                    Main.userEntity = UserEntity.buildSelfUser();
                    if (getActivity() != null)
                        SnackUtil.makeMessageSnackBar(submit, R.string.authentication_failed);
                    return;
                }
                if (body.getStatus() == ResponseStatus.SUCCESS) {
                    // A user who left this screen is not taken on to the profile.
                    if (getActivity() == null)
                        return;
                    progressVisibility(View.GONE);
                    // The token is stored with a "shoptoken=" prefix, so data "abc" is saved as
                    // "shoptoken=abc". The activity is then switched to SET_PROFILE and given the
                    // current phone number and sessionId before setFragment(true) is called.
                    SharedPreferencesUtil.saveString("shoptoken", "shoptoken=" + body.getData());
                    ((AuthenticationActivity) getActivity()).verificationMode = VerificationMode.SET_PROFILE;
                    ((AuthenticationActivity) getActivity()).setPhoneNumber(phoneNumber);
                    ((AuthenticationActivity) getActivity()).setSessionId(sessionId);
                    ((AuthenticationActivity) getActivity()).setFragment(true);
                } else {
                    SharedPreferencesUtil.remove(Main.appContext.getString(R.string.shared_preferences_phone_number));
                    SharedPreferencesUtil.remove(Main.appContext.getString(R.string.shared_preferences_password));
                    Main.userEntity = UserEntity.buildSelfUser();
                    if (getActivity() != null)
                        SnackUtil.makeMessageSnackBar(submit, R.string.authentication_failed);
                }
            }

            @Override
            public void onFailure(Call<ServiceResponse<String>> call, Throwable t) {
                SharedPreferencesUtil.remove(Main.appContext.getString(R.string.shared_preferences_phone_number));
                SharedPreferencesUtil.remove(Main.appContext.getString(R.string.shared_preferences_password));
                Main.userEntity = UserEntity.buildSelfUser();
                if (getActivity() != null)
                    SnackUtil.makeMessageSnackBar(submit, R.string.authentication_failed);
            }
        });
    }
}
