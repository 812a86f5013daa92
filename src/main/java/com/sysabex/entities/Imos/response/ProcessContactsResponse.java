/*
 * Holds three lists of contact beans, for adding, deleting and updating, and finds a bean in any
 * given list by its raw number; the getters return the stored lists as they are, so a list never
 * filled comes back null.
 */
package com.sysabex.entities.Imos.response;

import java.util.List;

public class ProcessContactsResponse implements IContactsResponse<ProcessContactResponseBean> {

    private List<ProcessContactResponseBean> formattedAddList,formattedDeleteList,formattedUpdateList;

    @Override
    public List<ProcessContactResponseBean> getAddList() {
        return formattedAddList;
    }

    @Override
    public List<ProcessContactResponseBean> getDeleteList() {
        return formattedDeleteList;
    }

    @Override
    public List<ProcessContactResponseBean> getUpdateList() {
        return formattedUpdateList;
    }

    @Override
    public ProcessContactResponseBean getItemByRaw(List<ProcessContactResponseBean> list, String rawMsisdn) {
        // Passes action 0; the three-argument lookup never reads action, so every value gives the
        // same result.
        return getItemByRaw(list, rawMsisdn, 0);
    }

    /**
     * This is a linear scan that returns the first bean whose raw number equals rawMsisdn, or null
     * when none matches.
     */
    @Override
    public ProcessContactResponseBean getItemByRaw(List<ProcessContactResponseBean> list , String rawMsisdn , int action) {
        for(ProcessContactResponseBean responseBean : list){
            // A bean whose raw number is null throws NullPointerException here, because equals is
            // called on getRaw().
            if(responseBean.getRaw().equals(rawMsisdn)) return responseBean;
        }
        return null;
    }

}
