/*
 * Plain holder for a country's numeric ID and name; both fields are private and reached only
 * through their getters and setters.
 */
package com.lorlelor.sisdial.dao;

public class CountryDao {
    private int countryID;
    private String coutryName;

    public int getCountryID() {
        return countryID;
    }

    public void setCountryID(int countryID) {
        this.countryID = countryID;
    }

    public String getCoutryName() {
        return coutryName;
    }

    public void setCoutryName(String coutryName) {
        this.coutryName = coutryName;
    }
}
