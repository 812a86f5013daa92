package com.sysabex.entities.Tes.Response;

import com.sysabex.bip.tes.response.ListServiceResponseBean;
import com.sysabex.bip.tes.response.ServiceCategoryResponseBean;

import java.util.List;

/** TesService's name for the service list answer (ListServiceResponseBean: catlist, list). */
public class TesServiceListResponseBean extends ListServiceResponseBean {
    public List<ServiceCategoryResponseBean> getCatlist() {
        return catlist;
    }
}
