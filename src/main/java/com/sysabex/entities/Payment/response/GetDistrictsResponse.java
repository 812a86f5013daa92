/*
 * Holds districts as an ArrayList of IDName beside the inherited header, so its setter accepts
 * only an ArrayList; null until set.
 */
package com.sysabex.entities.Payment.response;

import com.sysabex.entities.Payment.model.IDName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetDistrictsResponse extends BasePaymentResponse implements Serializable {

    private ArrayList<IDName> districts;

    public ArrayList<IDName> getDistricts() {
        return districts;
    }

    public void setDistricts(ArrayList<IDName> districts) {
        this.districts = districts;
    }
}
