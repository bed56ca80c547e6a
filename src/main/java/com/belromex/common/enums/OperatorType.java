/*
 * Twelve operators; FilterDTO carries one, and Gson sends it by name.
 */
package com.belromex.common.enums;

public enum OperatorType {
    EQ,
    NE,
    GE,
    BETWEEN,
    GT,
    ILIKE,
    LE,
    LT,
    LIKE,
    IN,
    IS_NULL,
    IS_NOT_NULL
}
