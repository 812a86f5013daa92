/*
 * Bundles cities and districts as two independent IDName lists beside the inherited header; either
 * may be null.
 */
package com.sysabex.entities.Payment.response;

import com.sysabex.entities.Payment.model.IDName;

import java.io.Serializable;
import java.util.List;

public class GetCitiesAndDistrictsResponse extends BasePaymentResponse implements Serializable {

    private List<IDName> cities;
    private List<IDName> districts;

    public List<IDName> getCities() {
        return cities;
    }

    public List<IDName> getDistricts() {
        return districts;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through getCities.
     */
    public void setCities(List<IDName> cities) {
        this.cities = cities;
    }

    public void setDistricts(List<IDName> districts) {
        this.districts = districts;
    }
}
