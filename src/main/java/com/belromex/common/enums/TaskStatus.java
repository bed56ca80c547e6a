/*
 * Six task states as plain constants, with no data.
 */
package com.belromex.common.enums;

public enum TaskStatus {
    PENDING,
    ASSIGNED,
    CHECKOUT,
    USER_CANCEL,
    EXPERT_CANCEL,
    AGENT_CANCEL
}
