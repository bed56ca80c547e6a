/*
 * Describes the user of this device. It is built only through buildSelfUser, which reads the saved
 * phone number from shared preferences.
 */
package com.belromex.karasam.user.common.entity;

import com.belromex.karasam.user.Main;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.util.SharedPreferencesUtil;

public class UserEntity {

    private String phoneNumber;
    private boolean selfUser = false;

    /**
     * Private, so instances come only from buildSelfUser.
     */
    private UserEntity() {
    }

    public static UserEntity buildSelfUser() {

        UserEntity userEntity = new UserEntity();

        userEntity.setPhoneNumber(SharedPreferencesUtil.loadString(Main.appContext.getString(R.string.shared_preferences_phone_number), null));

        // A non-null phone number marks the user as the self user; otherwise selfUser is false.
        if (userEntity.phoneNumber == null)
            userEntity.selfUser = false;
        else
            userEntity.selfUser = true;

        return userEntity;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isSelfUser() {
        return selfUser;
    }

}
