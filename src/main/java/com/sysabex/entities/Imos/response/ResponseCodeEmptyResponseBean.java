package com.sysabex.entities.Imos.response;

/**
 * Empty expected response bean. But receiving response code as integer
 *
 */
public class ResponseCodeEmptyResponseBean {
    /**
     * The only payload: the integer response code given at construction.
     */
    public int code;

    public ResponseCodeEmptyResponseBean(int code) {
        this.code = code;
    }
}
