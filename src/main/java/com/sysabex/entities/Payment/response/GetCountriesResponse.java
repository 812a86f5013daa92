/*
 * Holds CountryIDName entries as countryList, unlike the countries field of the combined response,
 * which matters for any name-based mapping.
 */
package com.sysabex.entities.Payment.response;

import com.sysabex.entities.Payment.model.CountryIDName;

import java.io.Serializable;
import java.util.List;

public class GetCountriesResponse extends BasePaymentResponse implements Serializable {

    private List<CountryIDName> countryList;

    public List<CountryIDName> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<CountryIDName> countryList) {
        this.countryList = countryList;
    }
}
