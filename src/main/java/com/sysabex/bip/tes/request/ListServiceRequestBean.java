package com.sysabex.bip.tes.request;

/** The body of ITesService's request of this name; no field of its own is set in the tree. */
public class ListServiceRequestBean extends GeneralTesRequestBean {
}
