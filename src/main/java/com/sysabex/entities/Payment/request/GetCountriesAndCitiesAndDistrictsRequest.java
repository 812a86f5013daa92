/*
 * Wraps a GetCountriesRequest with a selected country code and city name; the one-argument
 * constructor delegates to the three-argument one with -1 and null, so those are the values a
 * request built without a selection holds.
 */
package com.sysabex.entities.Payment.request;

import java.io.Serializable;

public class GetCountriesAndCitiesAndDistrictsRequest extends BasePaymentRequest implements Serializable {
    /**
     * The nested request has its own header and transaction id, apart from the one this object
     * inherits.
     */
    private GetCountriesRequest getCountriesRequest;

    private int selectedCountryCode;

    private String selectedCityName;


    public GetCountriesAndCitiesAndDistrictsRequest(GetCountriesRequest getCountriesRequest) {
        this(getCountriesRequest, -1, null);
    }

    public GetCountriesAndCitiesAndDistrictsRequest(GetCountriesRequest getCountriesRequest, int selectedCountryCode, String selectedCityName) {
        this.getCountriesRequest = getCountriesRequest;
        this.selectedCountryCode = selectedCountryCode;
        this.selectedCityName = selectedCityName;
    }

    /**
     * The accessor pair is named getCountriesRequest and setCountriesRequest, so the bean property
     * is countriesRequest.
     */
    public GetCountriesRequest getCountriesRequest() {
        return getCountriesRequest;
    }

    public String getSelectedCityName() {
        return selectedCityName;
    }

    public int getSelectedCountryCode() {
        return selectedCountryCode;
    }

    public void setCountriesRequest(GetCountriesRequest getCountriesRequest) {
        this.getCountriesRequest = getCountriesRequest;
    }

    public void setSelectedCityName(String selectedCityName) {
        this.selectedCityName = selectedCityName;
    }

    public void setSelectedCountryCode(int selectedCountryCode) {
        this.selectedCountryCode = selectedCountryCode;
    }
}
