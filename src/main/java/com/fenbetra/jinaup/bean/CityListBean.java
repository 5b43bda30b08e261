package com.fenbetra.jinaup.bean;

import java.io.Serializable;

/**
 * One row of the city picker. It is built locally from a city name and travels back to the caller
 * as a Serializable extra ("cityBean").
 */
public class CityListBean implements Serializable {

    private String city;

    /**
     * The name is stored as given; null is not rejected.
     */
    public CityListBean(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
