/*
 * Wraps a GetCitiesRequest together with an optional selected city name; the one-argument
 * constructor delegates with a null name.
 */
package com.sysabex.entities.Payment.request;

import java.io.Serializable;

public class GetCitiesAndDistrictsRequest  extends BasePaymentRequest implements Serializable{

    /**
     * The nested request is a BasePaymentRequest too, so it carries its own header and transaction
     * id, separate from this object's.
     */
    private GetCitiesRequest getCitiesRequest;

    private String selectedCityName;

    public GetCitiesAndDistrictsRequest(GetCitiesRequest getCitiesRequest){
        this(getCitiesRequest, null);
    }

    public GetCitiesAndDistrictsRequest(GetCitiesRequest getCitiesRequest, String selectedCityName) {
        this.getCitiesRequest = getCitiesRequest;
        this.selectedCityName = selectedCityName;
    }

    /**
     * Named getCitiesRequest, not getGetCitiesRequest, so the bean property is citiesRequest
     * rather than the field name.
     */
    public GetCitiesRequest getCitiesRequest() {
        return getCitiesRequest;
    }

    public String getSelectedCityName() {
        return selectedCityName;
    }

    public void setCitiesRequest(GetCitiesRequest getCitiesRequest) {
        this.getCitiesRequest = getCitiesRequest;
    }

    public void setSelectedCityName(String selectedCityName) {
        this.selectedCityName = selectedCityName;
    }
}
