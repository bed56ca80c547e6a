package com.belromex.common.enums;

/**
 * Declaration order sets ordinal() and the order values() returns.
 */
public enum ResponseStatus {
    SUCCESS,
    ERROR,
    UNAUTHENTICATED,// token is invalid
    UNAUTHORIZED,// user doesnt have authorisation
    SERVER_ERROR,
    INVALID_DATA
}
