/*
 * Shared result code and description fields, with a success test and a readable dump.
 */
package com.sysabex.entities.Imos.response;

public class ImosBaseResponse {
    public String description;
    public Integer resultCode;

    public boolean isSuccess() {
        // A null code counts as failure, and the null check keeps unboxing from throwing.
        return resultCode != null && resultCode == 0;
    }

    @Override
    public String toString() {
        return "resultCode : " + resultCode + " , description : " + description;
    }
}
