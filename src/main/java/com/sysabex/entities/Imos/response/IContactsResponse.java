package com.sysabex.entities.Imos.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface IContactsResponse<T extends IResponseContactBean> {

    @NonNull
    List<T> getAddList();

    @NonNull
    List<T> getDeleteList();

    @NonNull
    List<T> getUpdateList();

    /**
     * Finds the entry in contacts whose raw value equals raw; null when none matches.
     */
    @Nullable
    T getItemByRaw(List<T> contacts, String raw);

    /**
     * The same lookup with the contact action it is made for; the action does not change the result.
     */
    @Nullable
    default T getItemByRaw(List<T> contacts, String raw, int action) {
        return getItemByRaw(contacts, raw);
    }
}
