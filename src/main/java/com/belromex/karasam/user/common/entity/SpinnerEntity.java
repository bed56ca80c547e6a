package com.belromex.karasam.user.common.entity;

/**
 * One spinner row: its id and the name it shows.
 */
public class SpinnerEntity {

    private int id;
    private String name;

    public SpinnerEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
