/*
 * Combines three lists with the inherited header: countries use CountryIDName, while cities and
 * districts use IDName. Each list is set on its own, so any of them may be null or out of step
 * with the others.
 */
package com.sysabex.entities.Payment.response;

import com.sysabex.entities.Payment.model.CountryIDName;
import com.sysabex.entities.Payment.model.IDName;

import java.io.Serializable;
import java.util.List;

public class GetCountriesAndCitiesAndDistrictsResponse extends BasePaymentResponse implements Serializable {
    private List<IDName> cities;
    private List<CountryIDName> countries;
    private List<IDName> districts;

    public List<IDName> getCities() {
        return cities;
    }

    public List<CountryIDName> getCountries() {
        return countries;
    }

    public List<IDName> getDistricts() {
        return districts;
    }

    public void setCities(List<IDName> cities) {
        this.cities = cities;
    }

    /**
     * Stores the given reference directly; no copy is made.
     */
    public void setCountries(List<CountryIDName> countries) {
        this.countries = countries;
    }

    public void setDistricts(List<IDName> districts) {
        this.districts = districts;
    }
}
