/*
 * Nine item states as plain constants, with no data.
 */
package com.belromex.common.enums;

public enum ItemStatus {
    NEW,
    REJECT,
    CONDITIONAL_ACCEPTANCE,
    VERIFY_IN_PROGRESS,
    EDITTING,
    EDITOR_DONE,
    VERIFY_ACCEPT,
    PUBLISHED_ACCEPT,
    PUBLISHED_REJECT
}
