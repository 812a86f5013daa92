/*
 * Builds the settings' wallpaper list as one Observable. getWallpapers takes the server list from
 * serverWallpapers, turns any failure into an empty list, then adds the default entry in front
 * and, from the preferences, the gallery entry at the end. The preferences are read when the
 * server list is emitted, not when getWallpapers is called.
 */
package com.sysabex.bip.cloudstore

import android.content.Context
import android.util.Log
import com.sysabex.bip.fts.IFtsService
import com.sysabex.data.util.wallpaper.WallpaperType
import com.sysabex.data.util.wallpaper.WallpaperUtils
import com.sysabex.entities.Fts.model.WallpaperEntity
import com.sysabex.entities.Fts.response.WallpaperResponseBean
import io.reactivex.Observable
import retrofit.Callback
import retrofit.RestAdapter
import retrofit.RetrofitError
import retrofit.client.Response
import unnamed.PreferenceHelper
import unnamed.PreferencesProvider

/**
 * The wallpapers the chat settings offer: "no wallpaper" first, then the file server's list (GET /file/wallpaper at
 * the fts_base_url setting; none while that is unset or the server can't be reached), then the gallery image when it
 * is the chosen one.
 */
class CloudStoreWallpaperRepository(private val context: Context) {

    fun getWallpapers(): Observable<List<WallpaperEntity>> = serverWallpapers()
        .onErrorReturn { error ->
            Log.w(TAG, "wallpaper list not loaded", error)
            // A failed request still yields the default entry and, if chosen, the gallery entry,
            // and never sends an error downstream.
            emptyList()
        }
        .map { server ->
            val list = ArrayList<WallpaperEntity>()
            list.add(WallpaperEntity(null, null, WallpaperType.DEFAULT_IMAGE.hash))
            list.addAll(server)
            val prefs = PreferencesProvider.getPreferences()
            val path = prefs.getString(WallpaperUtils.KEY_WALLPAPER, "")
            // The gallery entry needs both a saved selection equal to GALLERY_IMAGE's hash and a
            // non-empty saved path; the path fills both of the entry's first two values.
            if (prefs.getInt(WallpaperUtils.KEY_SELECTED_INDEX, WallpaperType.DEFAULT_IMAGE.hash) == WallpaperType.GALLERY_IMAGE.hash
                && !path.isNullOrEmpty()
            ) {
                list.add(WallpaperEntity(path, path, WallpaperType.GALLERY_IMAGE.hash))
            }
            list
        }

    private fun serverWallpapers(): Observable<List<WallpaperEntity>> {
        // Trailing slashes are stripped, so a setting ending in "//" loses both before the adapter
        // is built.
        val url = PreferenceHelper.getPreferences(context).getString("fts_base_url", "").orEmpty().replace(Regex("/+$"), "")
        if (url.isEmpty()) return Observable.just(emptyList())
        val api = RestAdapter.Builder().setEndpoint(url).build().create(IFtsService::class.java)
        return Observable.create { emitter ->
            api.wallpaper(object : Callback<WallpaperResponseBean> {
                override fun success(bean: WallpaperResponseBean?, response: Response?) {
                    // A null body or a null wallpaper list becomes an empty list.
                    emitter.onNext(bean?.wallpapers.orEmpty())
                    emitter.onComplete()
                }

                override fun failure(error: RetrofitError) {
                    // tryOnError drops the error if the subscriber has already disposed, instead
                    // of passing it to RxJava's global error handler.
                    emitter.tryOnError(error)
                }
            })
        }
    }

    private companion object {
        const val TAG = "CloudStoreWallpapers"
    }
}
