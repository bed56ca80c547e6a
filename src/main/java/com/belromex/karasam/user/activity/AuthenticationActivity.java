/*
 * Runs phone sign-in as a sequence of fragments chosen by verificationMode: requesting an SMS,
 * validating, setting a profile, then finishing. Each call to setFragment reads the current mode
 * and swaps a new fragment into fragment_container with a forward or backward slide. At
 * FINISH_REGISTER it rebuilds Main.userEntity and returns RESULT_OK instead. Back presses step the
 * mode backward or end the activity.
 */
package com.belromex.karasam.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belromex.common.enums.VerificationMode;
import com.belromex.karasam.user.Main;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.common.entity.UserEntity;
import com.belromex.karasam.user.fragment.RequestSmsFragment;
import com.belromex.karasam.user.fragment.SetProfileFragment;
import com.belromex.karasam.user.fragment.ValidateFragment;

public class AuthenticationActivity extends BaseActivity {
    /**
     * Public so other classes can move the flow; change it before calling setFragment, which reads
     * it once per call.
     */
    public VerificationMode verificationMode =  VerificationMode.REQUEST_SMS;
    private String sessionId;
    private String activationCode;
    private String phoneNumber;
    /**
     * Passed to every RequestSmsFragment that setFragment creates.
     */
    private boolean forgotPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        setFragment(true);
    }

    @Override
    protected void getExtra() {

    }

    @Override
    protected void registerWidgets() {

    }

    @Override
    protected void setListeners() {
        super.setListeners();
    }

    /**
     * sessionId and phoneNumber are copied into the ValidateFragment when it is created here, so
     * setSessionId and setPhoneNumber must be called before switching to VALIDATE.
     */
    public void setFragment(boolean forward) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (forward) {
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        } else {
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        }

        switch (verificationMode) {
            case REQUEST_SMS:
                RequestSmsFragment requestSmsFragment = new RequestSmsFragment();
                requestSmsFragment.setForgotPassword(forgotPassword);
                transaction.replace(R.id.fragment_container, requestSmsFragment);
                break;
            case VALIDATE:
                ValidateFragment validateFragment = new ValidateFragment();
                validateFragment.setSessionId(sessionId);
                validateFragment.setPhoneNumber(phoneNumber);
                transaction.replace(R.id.fragment_container, validateFragment);
                break;
            case SET_PROFILE:
                SetProfileFragment setProfileFragment = new SetProfileFragment();
                transaction.replace(R.id.fragment_container, setProfileFragment);
                break;
            case FINISH_REGISTER:
                Main.userEntity = UserEntity.buildSelfUser();
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
        // Commit runs in every mode, including FINISH_REGISTER, where the transaction holds only
        // the animation settings.
        transaction.commit();
    }

    /**
     * From VALIDATE, the mode returns to REQUEST_SMS and the request fragment slides back in. A
     * FINISH_REGISTER mode has no case and reaches setFragment(false) unchanged.
     */
    @Override
    public void onBackPressed() {
        switch (verificationMode) {
            case REQUEST_SMS:
                setResult(RESULT_CANCELED, new Intent());
                finish();
                return;
            case VALIDATE:
                verificationMode = VerificationMode.REQUEST_SMS;
                break;
            case SET_PROFILE:
                setResult(RESULT_OK);
                finish();
                break;
        }
        setFragment(false);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }
}
