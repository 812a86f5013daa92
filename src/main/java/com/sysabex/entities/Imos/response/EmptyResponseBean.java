package com.sysabex.entities.Imos.response;

/**
 * Same as {@link ImosBaseResponse} but contains nothing
 */
public class EmptyResponseBean {
}
