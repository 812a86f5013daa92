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
        /** A received file's download (TaskManagerImp's file kinds, 2 the thumbnail; -1 none), and its message. */
        @JvmField var kind: Int = -1
        @JvmField var entity: com.sysabex.entities.Sql.MessageEntity? = null

        constructor(kind: Int, entity: com.sysabex.entities.Sql.MessageEntity?, error: Throwable?) : this(null, entity?.extraB, error) {
            this.kind = kind
            this.entity = entity
        }

        companion object {
            /** A transfer that was cancelled before it ran: no message, no error. */
            @JvmStatic
            fun empty(): UploadResult = UploadResult(-1, null, null)
        }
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

    // The media transfers of TaskManagerImp: two upload slots, the running transfers, the downloads' requests.

    @JvmField
    val mainTask = shared.UploadTask(this)

    @JvmField
    val thumbTask = shared.UploadTask(this)

    /** Packet ids of the transfers running now. */
    @JvmField
    val pendingMap = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** The running uploads' work by packet id. */
    class UploadCache {
        @JvmField
        val running = java.util.concurrent.ConcurrentHashMap<String, io.reactivex.disposables.Disposable>()

        fun clearAll() {
            running.values.forEach { it.dispose() }
            running.clear()
        }
    }

    @JvmField
    val cache = UploadCache()

    private val cancelled: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    private val progress = io.reactivex.subjects.PublishSubject.create<kotlin.Pair<String, String>>()

    private val serialProgress = progress.toSerialized()

    /** (packet id, "started" / "done" / "failed") of each upload. */
    @JvmField
    val progressSubject: Observable<kotlin.Pair<String, String>> = Observable.wrap(progress)

    /** Holds the downloads' request factory (shared.RequestFactory). */
    class RequestFactoryHolder(@JvmField val instance: Any)

    @JvmField
    val requestFactory = RequestFactoryHolder(shared.RequestFactory(context))

    fun isCancelled(packetId: String?): Boolean = packetId != null && cancelled.contains(packetId)

    /** Stops packetId's upload; it is not started again. */
    fun cancelUpload(packetId: String) {
        cancelled.add(packetId)
        cache.running.remove(packetId)?.dispose()
        pendingMap.remove(packetId)
        com.sysabex.bip.fts.MediaUploadService.removeUpload(packetId)
    }

    /** Uploads an already prepared (compressed) file of an outgoing message through the main slot. */
    fun upload(fileType: String, path: String, packetId: String, request: com.sysabex.entities.Fts.request.UploadRequestBean) {
        mainTask.mimeType = fileType
        mainTask.file = File(path)
        mainTask.request = request
        mainTask.messageId = packetId
        pendingMap[packetId] = packetId
        mainTask.start(UploadListener(mainTask.owner, fileType, context, packetId))
    }

    /** Runs one slot's upload: the thumbnail first when there is one, then the file; the listener hears the file's end. */
    fun startUpload(packetId: String, fileType: String, thumb: File?, file: File, listener: UploadListener) {
        val category = categoryOf(fileType)
        val thumbUpload: Observable<UploadResult> = if (thumb == null) Observable.empty() else upload(FileTypes.Category.PHOTO, thumb.path)
            .flatMap { if (it.error != null) Observable.just(it) else Observable.empty() }
        serialProgress.onNext(packetId to "started")
        cache.running[packetId] = thumbUpload.concatWith(upload(category, file.path)).take(1)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(listener::onResult) { listener.onResult(UploadResult(null, file.path, it)) }
    }

    private fun categoryOf(fileType: String): FileTypes.Category = when (fileType) {
        com.sysabex.entities.Fts.request.UploadRequestBean.FileType.VIDEO -> FileTypes.Category.VIDEO
        com.sysabex.entities.Fts.request.UploadRequestBean.FileType.AUDIO -> FileTypes.Category.AUDIO
        com.sysabex.entities.Fts.request.UploadRequestBean.FileType.DOCUMENT -> FileTypes.Category.DOCUMENT
        else -> FileTypes.Category.PHOTO
    }

    /**
     * How one upload ends, told to the task manager that owns the slot: the server's answer then completion (the
     * message's media marked done, 0), or the error. Either way the upload leaves the running ones and the upload
     * service's notification.
     */
    inner class UploadListener(
        private val owner: shared.TaskManager?,
        private val fileType: String,
        private val appContext: Context,
        private val packetId: String
    ) {
        fun onResult(result: UploadResult) {
            cache.running.remove(packetId)
            pendingMap.remove(packetId)
            com.sysabex.bip.fts.MediaUploadService.removeUpload(packetId)
            val response = result.response
            if (response == null) {
                serialProgress.onNext(packetId to "failed")
                owner?.onUploadError(result.error ?: IllegalStateException("upload of $packetId failed"), packetId)
                return
            }
            ContentCounter.updateMediaState(appContext, packetId, 0)
            serialProgress.onNext(packetId to "done")
            owner?.onUploadResponse(response, packetId, fileType)
            owner?.onUploadComplete(packetId)
        }
    }

    companion object {
        /**
         * A string of this class's hidden string table (TaskManagerImp reads the media path prefix from it). The table
         * is not in the tree and no decoder is written: it refuses.
         */
        @JvmStatic
        fun decodeString(key: Char, length: Int, offset: Int): String =
            throw IllegalStateException("hidden string ($offset, $length): FileTransferPresenter's string table is not in the tree")
    }
}
