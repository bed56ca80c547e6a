/*
 * Two label states, NEW and ACCEPTED, as plain constants.
 */
package com.belromex.common.enums;

public enum LabelStatus {
    NEW,
    ACCEPTED
}
