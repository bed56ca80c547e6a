/*
 * Holds a province name together with its list of city entities, set either through the
 * two-argument constructor or through the setters.
 */
package com.belromex.karasam.user.common.entity;

import java.util.List;

public class ProvinceEntity {

    private String name;

    /**
     * Stores the list reference it is given, so later changes to that list show through here.
     */
    private List<CityEntity> cityEntities;

    public ProvinceEntity() {
    }

    public ProvinceEntity(String name, List<CityEntity> cityEntities) {
        this.name = name;
        this.cityEntities = cityEntities;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCityEntities(List<CityEntity> cityEntities) {
        this.cityEntities = cityEntities;
    }

    public List<CityEntity> getCityEntities() {
        return cityEntities;
    }
}
