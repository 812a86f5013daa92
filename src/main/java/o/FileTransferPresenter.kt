package o

import android.content.Context
import com.sysabex.data.AppAuth
import com.sysabex.entities.Fts.response.UploadResponseBean
import common.FileTypes
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.io.File

/** Sends files to the file server (address: the fts_base_url setting). */
class FileTransferPresenter(private val context: Context) {

    private interface Api {
        @Multipart
        @POST("file/upload")
        fun upload(@Header("Authorization") token: String?, @Part file: MultipartBody.Part): Observable<UploadResponseBean>
    }

    /** The end of one upload: the server's answer, or the error that stopped it. */
    class UploadResult(
        @JvmField val response: UploadResponseBean?,
        @JvmField val filePath: String?,
        @JvmField val error: Throwable?
    ) {
        /** The server's answer of an upload that ended without an error. */
        val uploadResponseBean: UploadResponseBean
            get() = response ?: throw IllegalStateException("upload of $filePath failed", error)
    }

    /** The screen told how [upload] by file type goes (while attached). */
    class State {
        @JvmField var listener: UploadCallback? = null
        @JvmField var attached = false
    }

    @JvmField
    val state = State()

    /**
     * Uploads the file at [path] as [fileType] (UploadRequestBean.FileType: "P" a photo); the attached screen is told
     * it started, then of the server's answer (its file address) or the error.
     */
    fun upload(fileType: String, path: String): io.reactivex.disposables.Disposable {
        val category = if (fileType == com.sysabex.entities.Fts.request.UploadRequestBean.FileType.PHOTO) FileTypes.Category.PHOTO
        else throw IllegalArgumentException("unknown file type $fileType")
        val listener = state.listener.takeIf { state.attached }
        listener?.onUploadStarted()
        return upload(category, path)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { result ->
                val response = result.response
                if (response == null) listener?.onUploadError(result.error, path)
                else listener?.onUploadSuccess(response, File(path).name, response.openstackUrl)
            }
    }

    /** Where the log upload goes (dataSource.api is the file server's [FileTransferApi]). */
    class DataSource(@JvmField val api: Any)

    @JvmField
    val dataSource = DataSource(FileTransferApi(context))

    private var logListener: unnamed.UploadLogListener? = null

    /** The screen that hears how [sendLogs] ends. */
    fun attachView(listener: unnamed.UploadLogListener) {
        logListener = listener
    }

    /** Uploads the log archive; the attached screen gets the server's answer (the logs' address) or the error. */
    fun sendLogs(archive: File): io.reactivex.disposables.Disposable =
        (dataSource.api as FileTransferApi).uploadFile(archive)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ logListener?.onUploadLogResponse(it) }, { logListener?.onUploadLogError(it) })

    /** Uploads the file at [path] as [fileType] (an UploadRequestBean.FileType; only photos have a category here). */
    fun uploadFile(fileType: String, path: String): Observable<UploadResult> =
        if (fileType == com.sysabex.entities.Fts.request.UploadRequestBean.FileType.PHOTO) upload(FileTypes.Category.PHOTO, path)
        else Observable.just(UploadResult(null, path, IllegalArgumentException("no upload category for file type $fileType")))

    /**
     * Uploads the file at [path] as [fileType] (a photo or an avatar: both go as pictures); the answer, or the error,
     * arrives as the result. No path, or another type, gives a result with an error.
     */
    @JvmName("uploadResult")
    fun upload(fileType: String, path: String?): Observable<UploadResult> = when {
        path == null -> Observable.just(UploadResult(null, null, IllegalArgumentException("no file to upload")))
        fileType == com.sysabex.entities.Fts.request.UploadRequestBean.FileType.PHOTO ||
            fileType == com.sysabex.entities.Fts.request.UploadRequestBean.FileType.AVATAR -> upload(FileTypes.Category.PHOTO, path)
        else -> Observable.just(UploadResult(null, path, IllegalArgumentException("no upload category for file type $fileType")))
    }

    /** Uploads the file at [path]; a failure arrives as a result with its error. */
    fun upload(category: FileTypes.Category, path: String): Observable<UploadResult> = Observable.defer {
        val file = File(path)
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(category.mimeType.toMediaTypeOrNull()))
        serverApi(context, "fts_base_url", Api::class.java)
            .upload(AppAuth(context).getAuthToken(), part)
            .map { UploadResult(it, path, null) }
    }.onErrorReturn { UploadResult(null, path, it) }

    /**
     * Asks the account server (imos_base_url) for the file store's OpenStack tenant and container and keeps them in the
     * default settings; true when the server gave both.
     */
    fun performOsConfSync(): io.reactivex.Single<Boolean> = io.reactivex.Single.defer {
        serverApi(context, "imos_base_url", com.sysabex.data.net.ImosService::class.java)
            .requestOsConfigSync(AppAuth(context).getAuthToken(), com.sysabex.entities.Imos.request.OsConfRequest(true))
            .singleOrError()
            .map { conf ->
                android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("openstack_tenant", conf.tenant).putString("openstack_container", conf.container).apply()
                !conf.tenant.isNullOrEmpty() && !conf.container.isNullOrEmpty()
            }
    }
}
