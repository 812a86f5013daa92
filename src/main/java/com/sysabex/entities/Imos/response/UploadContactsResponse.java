/*
 * Reads a contact upload answer into add, update and delete lists. Gson fills the grouped lists,
 * then prepareDomains flattens each into a plain list, copying every group's domain onto its
 * contacts and setting hasBip when that domain is non-null. The getters read only the flattened
 * lists, so they return empty lists until prepareDomains has run.
 */
package com.sysabex.entities.Imos.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UploadContactsResponse implements IContactsResponse<UploadContactResponseBean> {
    /**
     * {
     * "add": [],
     * "update": [],
     * "delete": [],
     * }
     */

    @Expose
    private List<UploadContactResponseBeanGroup> addList;
    @Expose
    private List<UploadContactResponseBeanGroup> updateList;
    @Expose
    private List<UploadContactResponseBeanGroup> deleteList;
    private List<UploadContactResponseBean> add;
    private List<UploadContactResponseBean> update;
    private List<UploadContactResponseBean> delete;

    private static List<UploadContactResponseBean> convert(@Nullable List<UploadContactResponseBeanGroup> groups) {
        final ArrayList<UploadContactResponseBean> list = new ArrayList<>();
        // A missing group list gives a fresh, empty, modifiable list rather than null.
        if (groups == null) {
            return list;
        }
        boolean hasBip;
        for (UploadContactResponseBeanGroup group : groups) {
            // E.g. a group with domain "d" marks all its contacts hasBip true with domain "d"; a
            // group with a null domain marks them false.
            hasBip = group.domain != null;
            // Each group's contacts list must be non-null, as it is iterated without a check.
            for (UploadContactResponseBean bean : group.contacts) {
                bean.setHasBip(hasBip);
                bean.setDomain(group.domain);
            }
            list.addAll(group.contacts);
        }
        return list;
    }

    @NonNull
    @Override
    public List<UploadContactResponseBean> getAddList() {
        // The empty fallback is immutable, so callers must not add to it.
        return add == null ? Collections.emptyList() : add;
    }

    @NonNull
    @Override
    public List<UploadContactResponseBean> getDeleteList() {
        return delete == null ? Collections.emptyList() : delete;
    }

    @NonNull
    @Override
    public List<UploadContactResponseBean> getUpdateList() {
        return update == null ? Collections.emptyList() : update;
    }

    /**
     * Fill the domain fields basically
     */
    public UploadContactsResponse prepareDomains() {
        // Calling again rebuilds all three lists from the grouped ones, replacing earlier results.
        update = convert(updateList);
        add = convert(addList);
        delete = convert(deleteList);
        return this;
    }

    @Nullable
    @Override
    public UploadContactResponseBean getItemByRaw(List<UploadContactResponseBean> contacts, String raw) {
        for (UploadContactResponseBean bean : contacts) {
            // Returns the first bean whose raw equals the argument; beans with a null raw are
            // skipped, so a null argument never matches.
            if (bean.getRaw() != null && bean.getRaw().equals(raw)) {
                return bean;
            }
        }
        return null;
    }
}
