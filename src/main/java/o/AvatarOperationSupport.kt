package o

import android.content.Context
import android.util.Log
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.fts.request.FileRequestBean
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.bip.ui.avatar.ProfileAvatarOperation
import com.sysabex.data.AppAuth
import com.sysabex.entities.Webip.ResponseBeanWithStatus
import common.AvatarOperation
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import java.io.File
import java.util.concurrent.Callable

// The avatar operations' pieces (ui.avatar.ProfileAvatarOperation, common.AvatarOperation).

/** Who asks: the account's token, sent with each file-server request. */
class RequestContext(@JvmField val token: String?) {
    companion object {
        @JvmStatic
        fun get(): RequestContext = RequestContext(AppAuth(AppContextHolder.context).getAuthToken())
    }
}

/** The file server's calls of the avatar operations. */
interface FeedbackService {
    /** Uploads the file at [path]. */
    fun uploadFile(path: String): Observable<ResponseBeanWithStatus>

    /** Asks the server to remove the file the bean names. */
    fun requestFile(context: RequestContext, bean: FileRequestBean): Observable<ResponseBeanWithStatus>

    /** Sends the file request [bean] to [url] (a group picture's file: ui.avatar.GroupAvatarOperation). */
    fun upload(url: String, bean: FileRequestBean): Observable<ResponseBeanWithStatus>
}

/** The file server (address: the fts_base_url setting). */
class FtsFeedbackService(private val context: Context) : FeedbackService {
    private interface Api {
        @Multipart
        @POST("file/upload")
        fun upload(@Header("Authorization") token: String?, @Part file: MultipartBody.Part): Observable<ResponseBeanWithStatus>

        @PUT("file/delete")
        fun delete(@Header("Authorization") token: String?, @Body bean: FileRequestBean): Observable<ResponseBeanWithStatus>

        @POST
        fun request(@retrofit2.http.Url url: String, @Header("Authorization") token: String?, @Body bean: FileRequestBean): Observable<ResponseBeanWithStatus>
    }

    private fun api() = serverApi(context, "fts_base_url", Api::class.java)

    override fun uploadFile(path: String): Observable<ResponseBeanWithStatus> {
        val file = File(path)
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
        return api().upload(RequestContext.get().token, part)
    }

    override fun requestFile(context: RequestContext, bean: FileRequestBean): Observable<ResponseBeanWithStatus> =
        api().delete(context.token, bean)

    override fun upload(url: String, bean: FileRequestBean): Observable<ResponseBeanWithStatus> =
        api().request(url, RequestContext.get().token, bean)
}

/** Retries a failed request up to three times, logging each failure under [tag]. */
class RetryHandler(private val tag: String, private val message: String) :
    Function<Observable<Throwable>, ObservableSource<Any>> {
    override fun apply(errors: Observable<Throwable>): ObservableSource<Any> =
        errors.zipWith(Observable.range(1, 4), io.reactivex.functions.BiFunction<Throwable, Int, Pair<Throwable, Int>> { e, n -> e to n })
            .flatMap { (error, attempt) ->
                Log.w(tag, "$message (attempt $attempt)", error)
                if (attempt > 3) Observable.error<Any>(error) else Observable.just<Any>(attempt)
            }
}

object AvatarUtils {
    /** Drops the user's avatar kept on the device, so the next one is fetched. */
    @JvmStatic
    fun removeAvatar(jid: String?) {
        if (jid.isNullOrEmpty()) return
        File(AvatarLoader.getAvatarPath(jid)).delete()
    }
}

// The steps of ProfileAvatarOperation's two streams; each hands on to the operation's static step.

class AvatarErrorHandler(private val callback: AvatarOperation.Callback) : Consumer<Throwable> {
    override fun accept(t: Throwable) = ProfileAvatarOperation.onAvatarLoadError(callback, t)
}

class AvatarSubscribeHandler(private val callback: AvatarOperation.Callback) : Consumer<Disposable> {
    override fun accept(d: Disposable) = ProfileAvatarOperation.notifyCompletion(callback)
}

class AvatarResultConsumer(private val operation: ProfileAvatarOperation, private val callback: AvatarOperation.Callback) : Consumer<Any> {
    override fun accept(result: Any) = ProfileAvatarOperation.finishOperation(operation, callback)
}

class AvatarPathCallable(private val operation: ProfileAvatarOperation, private val identifier: String?) : Callable<String> {
    override fun call(): String = ProfileAvatarOperation.resolveAvatarPath(operation, identifier)
}

class AvatarFlatMapper(private val operation: ProfileAvatarOperation) : Function<String, ObservableSource<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(path: String): ObservableSource<Any> =
        ProfileAvatarOperation.createFileRequest(operation, path) as ObservableSource<Any>
}

class UploadErrorConsumer(private val callback: AvatarOperation.Callback) : Consumer<Throwable> {
    override fun accept(t: Throwable) = ProfileAvatarOperation.onAvatarUploadError(callback, t)
}

class AvatarSubscribeHandlerUpload(private val callback: AvatarOperation.Callback) : Consumer<Disposable> {
    override fun accept(d: Disposable) = ProfileAvatarOperation.notifyFinished(callback)
}

class UploadResultConsumer(private val operation: ProfileAvatarOperation, private val callback: AvatarOperation.Callback) : Consumer<Any> {
    override fun accept(result: Any) = ProfileAvatarOperation.prepareAvatarUpload(operation, callback)
}

/** The file server's addresses (the fts_base_url setting). */
object FtsUrls {
    /** Where a file request goes. */
    @JvmStatic
    fun getUploadUrl(): String =
        (com.sysabex.biputil.PreferenceHelper.getPreferences(AppContextHolder.context).getString("fts_base_url", null)
            ?: throw IllegalStateException("fts_base_url is not set")) + "file/upload"
}

/** The avatars kept on the device. */
object AvatarCache {
    /** Drops the kept picture of [jid], so the next one is fetched. */
    @JvmStatic
    fun invalidate(jid: String?) = AvatarUtils.removeAvatar(jid)
}

/** Where each user's or group's avatar is kept (preferences "avatar_paths"). */
object AvatarStorage {
    @JvmStatic
    fun save(context: Context, jid: String, path: String?) {
        context.getSharedPreferences("avatar_paths", Context.MODE_PRIVATE).edit().putString(jid, path).apply()
    }
}

// The steps of ui.avatar.GroupAvatarOperation's two streams; each hands on to the operation's static step.

class SubscribeAction private constructor(
    private val callback: AvatarOperation.Callback?,
    private val presenter: FileTransferPresenter?,
    private val packetId: String?
) : Consumer<Disposable> {
    constructor(callback: AvatarOperation.Callback) : this(callback, null, null)

    /** A received file's download starts (TaskManagerImp): the presenter counts it among its running transfers until it ends. */
    constructor(presenter: FileTransferPresenter, packetId: String) : this(null, presenter, packetId)

    override fun accept(d: Disposable) {
        if (presenter != null) presenter.pendingMap[packetId!!] = packetId
        else com.sysabex.bip.ui.avatar.GroupAvatarOperation.notifyStart(callback!!)
    }
}

class ResponseConsumer(private val callback: AvatarOperation.Callback) : Consumer<Any> {
    override fun accept(value: Any) = com.sysabex.bip.ui.avatar.GroupAvatarOperation.notifySuccess(callback)
}

class SubscribeHandler(private val callback: AvatarOperation.Callback) : Consumer<Disposable> {
    override fun accept(d: Disposable) = com.sysabex.bip.ui.avatar.GroupAvatarOperation.notifyStart(callback)
}

class CompletionConsumer(private val callback: AvatarOperation.Callback) : Consumer<Throwable> {
    override fun accept(t: Throwable) = com.sysabex.bip.ui.avatar.GroupAvatarOperation.reportFailure(callback, t)
}

class RetryCallback(private val operation: com.sysabex.bip.ui.avatar.GroupAvatarOperation, private val callback: AvatarOperation.Callback) : Consumer<Any> {
    override fun accept(value: Any) = com.sysabex.bip.ui.avatar.GroupAvatarOperation.prepareAvatar(operation, callback)
}

class StartAction(private val operation: com.sysabex.bip.ui.avatar.GroupAvatarOperation) : Consumer<Any> {
    override fun accept(value: Any) = com.sysabex.bip.ui.avatar.GroupAvatarOperation.saveAvatar(operation)
}

class PathCallable(private val operation: com.sysabex.bip.ui.avatar.GroupAvatarOperation) : Callable<String> {
    override fun call(): String = com.sysabex.bip.ui.avatar.GroupAvatarOperation.getAvatarPath(operation)
}

class UploadMapper(private val operation: com.sysabex.bip.ui.avatar.GroupAvatarOperation) : Function<String, ObservableSource<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(path: String): ObservableSource<Any> =
        com.sysabex.bip.ui.avatar.GroupAvatarOperation.createUploadRequest(operation, path) as ObservableSource<Any>
}

class PresenceMapper(
    private val operation: com.sysabex.bip.ui.avatar.GroupAvatarOperation,
    private val presenter: com.sysabex.bip.xmpp.client.MessagingPresenter,
) : Function<Any, ObservableSource<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): ObservableSource<Any> =
        com.sysabex.bip.ui.avatar.GroupAvatarOperation.createPresenceObservable(operation, presenter) as ObservableSource<Any>
}

/** Fetches the groups (and so their pictures) from the messaging server again; answers the group's jid. */
class SessionFetch(private val session: com.sysabex.bip.xmpp.client.smack.GroupChatManager, private val groupId: String) : Callable<String> {
    override fun call(): String {
        session.fetchGroups("avatar $groupId", false).blockingSubscribe()
        return groupId
    }
}
