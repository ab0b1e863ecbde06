/*
 * Passes a list of CountryDao objects to whichever class implements it.
 */
package com.lorlelor.sisdial.network.listener;

import com.lorlelor.sisdial.dao.CountryDao;

import java.util.ArrayList;

public interface PassCountryIDs {

    void passCountry(ArrayList<CountryDao> arrayList);

}
