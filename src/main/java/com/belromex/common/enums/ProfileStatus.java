/*
 * A single constant, COMPLETED_NOT_VERIFIED, with no data.
 */
package com.belromex.common.enums;

public enum ProfileStatus {
    COMPLETED_NOT_VERIFIED
}
