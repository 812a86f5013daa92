package common

import android.content.Context
import com.sysabex.bip.presenter.ContentFilterCheck
import com.sysabex.data.AppAuth
import com.sysabex.entities.cofi.CofiResponse
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.io.File

/** Content filter ("cofi"): sends a picture to the filter server (address: the cofi_base_url setting) before it is used. */
class CofiPresenter(private val context: Context) {

    interface Service {
        @Multipart
        @POST("cofi/check")
        fun check(@Header("Authorization") token: String?, @Part file: MultipartBody.Part): Observable<CofiResponse>
    }

    /** True when the server finds the picture at [path] suitable. */
    fun checkContent(path: String): Observable<Boolean> = Observable.defer {
        val file = File(path)
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
        o.serverApi(context, "cofi_base_url", Service::class.java)
            .check(AppAuth(context).getAuthToken(), part)
            .map { ContentFilterCheck(it) }
    }

    /** True when the server finds every picture of [paths] suitable (checked one after another). */
    fun checkContent(paths: List<String>): Observable<Boolean> =
        Observable.fromIterable(paths).concatMap { checkContent(it) }.all { it }.toObservable()

    /** The picture at [path] checked by the filter, then put on the file server: true once the server took it. */
    fun uploadAvatar(path: String): Observable<Boolean> = checkContent(path).flatMap { allowed ->
        if (!allowed) Observable.just(false)
        else o.FileTransferPresenter(context).upload(FileTypes.Category.PHOTO, path).map { result ->
            result.error?.let { throw it }
            result.response != null
        }
    }

    /** Removes the group's picture: its avatar set to none on the messaging server. */
    fun deleteAvatar(groupJid: String): Any =
        (com.sysabex.bip.BipApplication.instance.messagingPresenter.get() as com.sysabex.bip.xmpp.client.MessagingPresenter)
            .setGroupAvatar(groupJid, "", null).blockingFirst()
}
