package com.sysabex.bip.imos.response.foursquareapi;

/**
 * The answer of FoursquareService.searchNearPOIs. No caller reads a field of it, so it holds none.
 */
public class FourSquareResponseBean {
}
