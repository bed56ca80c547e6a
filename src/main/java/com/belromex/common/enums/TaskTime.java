/*
 * Three slot constants; TaskDTO carries one as taskTime.
 */
package com.belromex.common.enums;

public enum TaskTime {
    T0812,
    T1217,
    T1720
}
