/*
 * Three language choices; convert returns the constant whose name equals the string exactly, so
 * "english" or null gives null.
 */
package com.belromex.common.enums;

public enum AppLanguage {
    DEVICE,
    ENGLISH,
    PERSIAN;

    public static AppLanguage convert(String typeName) {
        for (AppLanguage type : values()) {
            if (type.toString().equals(typeName)) {
                return type;
            }
        }
        return null;
    }
}
