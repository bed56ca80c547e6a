/*
 * Holds a city name, set once in the constructor and read through getName.
 */
package com.belromex.karasam.user.common.entity;

public class CityEntity {

    private String name;

    public CityEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
