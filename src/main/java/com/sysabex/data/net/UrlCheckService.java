/*
 * Sends a HEAD request to a caller-supplied URL, so only status and headers come back.
 */
package com.sysabex.data.net;

import retrofit2.http.HEAD;
import retrofit2.http.Url;

import io.reactivex.Observable;

public interface UrlCheckService
{
    @HEAD
    Observable<Void> IsUrlExist(@Url String urlPath);
}
