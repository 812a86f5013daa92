package com.sysabex.backup.data

import android.content.Context
import com.sysabex.backup.data.model.BackupInventoryResponse
import com.sysabex.backup.data.model.BackupUploadFileModel
import com.sysabex.backup.data.network.BackupFileUploadHelper
import com.sysabex.backup.data.network.CheckFileResponseMapper
import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl
import com.sysabex.biputil.analytics.MixpanelHelper
import com.sysabex.data.util.ResumableUploadResult
import com.sysabex.data.util.ResumableUploadState
import dagger.Lazy
import io.reactivex.Single
import o.PreferenceStore
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import java.io.File

/** The backup's upload as its retry steps reach it: the uploader, and a new try of the current backup file. */
interface BackupRepository {
    val uploader: BackupFileUploadHelper

    /** Uploads the current backup file again from its start (after the stored container was dropped). */
    fun retryUpload(): Single<ResumableUploadResult>

    /** Keeps the backup's password the user confirmed (GetOrGenerateBackupPasswordInteractor reads it); it is now set. */
    fun saveBackupPassword(password: String) {
        com.sysabex.biputil.PreferenceHelper.putString(com.sysabex.backup.domain.GetOrGenerateBackupPasswordInteractor.KEY_PASSWORD, password, true)
        com.sysabex.biputil.PreferenceHelper.putBoolean("BACKUP_PASSWORD_SET", true, true)
    }

    companion object {
        /** A backup file's name on the server: its file name, in characters a path segment takes as they are. */
        @JvmStatic
        fun toUploadName(fileName: String): String = fileName.replace(Regex("[^A-Za-z0-9._-]"), "_")
    }
}

/** What the upload steps are handed: the repository that holds the container and the server calls. */
interface BackupDataSourceProvider {
    val backupSource: BackupSource
}

/**
 * The backup server's calls (the address is the setting `backup_base_url`; the wire form is not in the tree and was
 * chosen): the account's container (create, activate, renew its upload address, query, delete) and the resumable
 * upload of a backup file into it (HEAD tells how much is there, PUT sends a part with its Content-Range; 308 with a
 * Range header asks for the next part, 200 ends the upload, 404 means the container's address is stale).
 */
interface BackupApi {
    @POST("backup/container") fun createContainer(): Single<BackupInventoryResponse>
    @PUT("backup/container/active") fun activateContainer(@Query("path") path: String?): Single<BackupInventoryResponse>
    @PUT("backup/container") fun updateContainer(): Single<BackupInventoryResponse>
    @PUT("backup/container/migrate") fun migrateContainer(): Single<BackupInventoryResponse>
    @GET("backup/container") fun queryContainer(): Single<BackupInventoryResponse>
    @DELETE("backup/container") fun deleteContainer(): Single<BackupInventoryResponse>

    @HEAD("backup/files/{container}/{name}")
    fun checkFile(@Path("container") container: String, @Path("name") name: String): Single<Response<Void>>

    @PUT("backup/files/{container}/{name}")
    fun uploadPart(
        @Path("container") container: String,
        @Path("name") name: String,
        @Header("Content-Range") contentRange: String,
        @Header("App-Version") appVersion: String,
        @Body part: RequestBody,
    ): Single<Response<ResponseBody>>
}

/** Where a backup file is asked about: the container's path and the file's name there. */
data class BackupFileRequest(val container: String, val name: String)

/** The server side of the upload steps: how far a file's upload is ([resumableCheck]). */
class BackupSource(@JvmField val api: BackupApi, private val helper: BackupFileUploadHelper) {
    fun resumableCheck(request: BackupFileRequest): Single<ResumableUploadResult> =
        api.checkFile(request.container, request.name).map(CheckFileResponseMapper(helper))
}

/**
 * The account's chat backup on the backup server: the container it goes into ([ensureContainer], kept as the
 * preference BACKUP_CONTAINER and [com.sysabex.backup.BackupFeatures]' state) and the upload of a backup file
 * ([uploadBackupFile]): where its upload stands is asked first, a stale container is made again, and the rest of the
 * file goes up in parts; a completed upload is recorded (BACKUP_LAST_COMPLETED_BACKUP_DATE / _SIZE).
 */
class BackupRepositoryImpl(
    val context: Context,
    api: BackupApi,
    val mixpanelHelper: MixpanelHelper = MixpanelHelper(),
    val healthAnalytics: Lazy<HealthAnalytics> = Lazy { BipHealthAnalyticsImpl() },
) : BackupRepository, BackupDataSourceProvider {

    /** The repository on the backup server at the setting `backup_base_url`. */
    constructor(context: Context) : this(context, o.serverApi(context, "backup_base_url", BackupApi::class.java))

    val dataStore = PreferenceStore
    override val uploader = BackupFileUploadHelper(context).also { it.repository = this }
    override val backupSource = BackupSource(api, uploader)

    /** The backup file being uploaded (what a retry uploads again). */
    var currentFile: File? = null
        private set

    val containerPath: String? get() = PreferenceStore.getString("BACKUP_CONTAINER", null)

    fun buildRequest(fileName: String) = BackupFileRequest(containerPath.orEmpty(), BackupRepository.toUploadName(fileName))

    /** The stored container, or a new one made and activated. */
    fun ensureContainer(): Single<String> {
        val stored = containerPath
        return if (stored != null) Single.just(stored) else createAndActivate()
    }

    private fun createAndActivate(): Single<String> = backupSource.api.createContainer()
        .doOnSuccess(CreateContainerHandler(this))
        .flatMap { backupSource.api.activateContainer(it.path) }
        .doOnSuccess(ActivateContainerHandler(this))
        .map { containerPath ?: throw IllegalStateException("no backup container") }

    /** Uploads [file] (resuming an upload of the same file version that stopped part-way). */
    fun uploadBackupFile(file: File): Single<ResumableUploadResult> {
        currentFile = file
        return ensureContainer()
            .flatMap { Single.just(file.name).flatMap(CheckBackupFileMapper(this)) }
            .flatMap(CheckBackupFileResultHandler(this))
            .flatMap { checked ->
                if (checked.state == ResumableUploadState.COMPLETED) Single.just(checked)
                else uploader.precheck(file).flatMap(
                    com.sysabex.backup.data.network.UploadAfterPrecheck(
                        uploader, java.util.concurrent.atomic.AtomicReference(uploader.itemFor(file)), this
                    )
                )
            }
            .doOnSuccess(UploadBackupFileHandler(this, file))
    }

    /** The stored container is stale and was dropped: a new one, and the file goes up into it from its start. */
    fun recreateContainer(): Single<ResumableUploadResult> = createAndActivate()
        .flatMap { Single.just(currentFile!!.name).flatMap(BackupFileCheckMapper(this)) }
        .flatMap(BackupResponseRouter(this))

    override fun retryUpload(): Single<ResumableUploadResult> = uploadBackupFile(currentFile!!)

    /**
     * A new upload address for the container (the old one went stale); the new path is stored. A 401 (the account is
     * no longer let in) stops the backup's work and forgets the backup.
     */
    fun updateTempUrl(): Single<BackupInventoryResponse> = backupSource.api.updateContainer()
        .doOnSuccess(UpdateContainerHandler(this))
        .doOnError(UpdateContainerErrorHandler(this))

    /** The server's status of the container, recorded. */
    fun queryContainer(): Single<BackupInventoryResponse> = backupSource.api.queryContainer().doOnSuccess(QueryContainerHandler)

    /** The container moved to the server's new store: it is active again there. */
    fun migrateContainer(): Single<BackupInventoryResponse> = backupSource.api.migrateContainer().doOnSuccess(MigrateContainerHandler)

    /** Deletes the backup on the server; the container is forgotten here. */
    fun deleteContainer(): Single<BackupInventoryResponse> = backupSource.api.deleteContainer().doOnSuccess(DeleteContainerHandler(this))
}
