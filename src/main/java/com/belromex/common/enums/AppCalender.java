/*
 * Two calendar choices; Config starts with JALALI.
 */
package com.belromex.common.enums;

public enum AppCalender {
    GREGORIAN,
    JALALI
}
