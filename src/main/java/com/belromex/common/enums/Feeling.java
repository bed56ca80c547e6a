/*
 * Four constants; CommentDTO carries one, and Gson sends it by name.
 */
package com.belromex.common.enums;

public enum Feeling {
    SAD,
    HAPPY,
    EXCITED,
    ANNOYED
}
