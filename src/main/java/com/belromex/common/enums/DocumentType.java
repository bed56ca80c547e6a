/*
 * Seven document kinds as plain constants, with no data.
 */
package com.belromex.common.enums;

public enum DocumentType {
    BOOK,
    VIDEO,
    SOUND,
    IMAGE,APP,
    TEASER,
    POSTER
}
