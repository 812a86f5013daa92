package com.sysabex.bip.surprisepoint.net.entity;

import java.util.List;

import o.JsonField;

/** The surprise-point server's benefit package answer: the user's packages (as the server names them). */
public class ListBenefitPackageResponse {
    @JsonField(name = "commonResponse")
    private CommonResponse commonResponse;
    @JsonField(name = "benefitPackageList")
    private List<Object> benefitPackageList;

    public List<Object> getBenefitPackageList() {
        return benefitPackageList;
    }
}
