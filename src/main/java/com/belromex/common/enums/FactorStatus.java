/*
 * Three payment states as plain constants, with no data.
 */
package com.belromex.common.enums;

public enum FactorStatus {
    PAID_CASH,
    PAID_ONLINE,
    UNPAID
}
