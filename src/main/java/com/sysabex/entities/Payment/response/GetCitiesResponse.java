/*
 * Holds cities as a concrete ArrayList of IDName beside the inherited header, unlike siblings that
 * declare List; null until set.
 */
package com.sysabex.entities.Payment.response;

import com.sysabex.entities.Payment.model.IDName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCitiesResponse extends BasePaymentResponse implements Serializable {

    private ArrayList<IDName> cities;

    public ArrayList<IDName> getCities() {
        return cities;
    }

    public void setCities(ArrayList<IDName> cities) {
        this.cities = cities;
    }
}
