/*
 * Fetches a sticker list as JSON from a caller-supplied path and emits it as a List of
 * StickersEntity.
 */
package com.sysabex.data.net;

import com.sysabex.entities.Sticker.StickersEntity;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import io.reactivex.Observable;

public interface StickerService
{
    /**
     * Retrofit percent-encodes this value, so a '/' in it stays inside one path segment.
     */
    @GET("{country_end_point}")
    @Headers({
            "Content-type:application/json"
    })
    Observable<List<StickersEntity>> getStickers(@Path("country_end_point") String country_end_point);
}
