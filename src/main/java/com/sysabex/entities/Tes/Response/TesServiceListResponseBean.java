package com.sysabex.entities.Tes.Response;

import com.sysabex.bip.tes.response.ListServiceResponseBean;
import com.sysabex.bip.tes.response.ServiceCategoryResponseBean;
import com.sysabex.bip.tes.response.ServiceElementResponseBean;

import java.util.ArrayList;
import java.util.List;

/** TesService's name for the service list answer (ListServiceResponseBean: catlist, list; mainherolist, the heroes). */
public class TesServiceListResponseBean extends ListServiceResponseBean {
    public List<TesHeroElementModel> mainherolist;

    /** The answer of ITesService's listserv under this name (it carries no heroes). */
    public static TesServiceListResponseBean of(ListServiceResponseBean answer) {
        TesServiceListResponseBean bean = new TesServiceListResponseBean();
        if (answer != null) {
            bean.resultcode = answer.resultcode;
            bean.txnid = answer.txnid;
            bean.catlist = answer.catlist;
            bean.list = answer.list;
        }
        return bean;
    }

    public List<ServiceCategoryResponseBean> getCatlist() {
        return catlist;
    }

    public List<TesHeroElementModel> getMainherolist() {
        return mainherolist;
    }

    /** The listed services (none when the answer holds no list). */
    public List<TesServiceElementResponseBean> getList() {
        List<TesServiceElementResponseBean> services = new ArrayList<>();
        if (list != null) {
            for (ServiceElementResponseBean element : list) {
                services.add(new TesServiceElementResponseBean(element));
            }
        }
        return services;
    }
}
