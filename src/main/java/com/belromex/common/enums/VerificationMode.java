/*
 * Six verification modes as plain constants, with no data.
 */
package com.belromex.common.enums;

public enum VerificationMode {
    REQUEST_SMS,
    VALIDATE,
    SET_PASSWORD,
    SET_PROFILE,
    RESET_PASSWORD_FINISHED,
    FINISH_REGISTER
}
