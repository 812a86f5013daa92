/*
 * Carries an int country id; the field is named getCountryId and its accessors getGetCountryId and
 * setGetCountryId, so the bean property is getCountryId.
 */
package com.sysabex.entities.Payment.request;

import java.io.Serializable;

public class GetCitiesRequest extends BasePaymentRequest implements Serializable {
    private int getCountryId;

    public GetCitiesRequest(int countryId) {
        this.getCountryId = countryId;
    }

    public int getGetCountryId() {
        return this.getCountryId;
    }

    public void setGetCountryId(int countryId) {
        this.getCountryId = countryId;
    }
}
