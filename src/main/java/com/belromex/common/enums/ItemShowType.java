/*
 * Five ways to show an item, as plain constants.
 */
package com.belromex.common.enums;

public enum ItemShowType {
    STREAMABLE,
    DOWNLOADABLE,
    STREAMABLE_AND_DOWNLOADABLE,
    INSTALLABLE,
    ENCRYPTED
}
