package com.sysabex.backup.data.network

import android.content.Context
import com.sysabex.backup.data.BackupDataSourceProvider
import com.sysabex.backup.data.BackupRepositoryImpl
import com.sysabex.backup.data.model.BackupUploadFileModel
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.util.ResumableUploadResult
import com.sysabex.data.util.ResumableUploadState
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import retrofit2.Response
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.atomic.AtomicReference

/**
 * Sends a backup file to the backup server in parts of [partSize] bytes: each part goes with its Content-Range; the
 * server's 308 (with the Range it holds) asks for the next part, its 200 ends the upload, its 404 means the
 * container's address went stale (renewed, then the same part again). The upload of a file version that stopped
 * part-way resumes where the server's Range ends (BACKUP_LATEST_UPLOAD_FILE_DATE names the version being sent).
 */
class BackupFileUploadHelper(val context: Context, private val partSize: Int = DEFAULT_PART_SIZE) {

    /** The repository this uploader works for (its container and current file). */
    lateinit var repository: BackupRepositoryImpl

    fun getUploadState(response: Response<*>): ResumableUploadState = when (response.code()) {
        200, 201 -> ResumableUploadState.COMPLETED
        308 -> ResumableUploadState.PART_COMPLETED_CONTINUE_NEXT_PART
        404, 410 -> ResumableUploadState.FAILED_UPDATE_TEMP_URL
        else -> throw HttpException(response)
    }

    /** The byte after the last one the server holds ("Range: bytes=0-N" gives N + 1); none: 0. */
    fun getUploadOffset(headers: Headers): Long =
        headers["Range"]?.substringAfterLast('-')?.trim()?.toLongOrNull()?.plus(1) ?: 0L

    fun itemFor(file: File) = BackupUploadFileModel(file, com.sysabex.backup.data.BackupRepository.toUploadName(file.name))

    /** The file can be sent: it is there and not empty. */
    fun precheck(file: File): Single<Boolean> = Single.fromCallable {
        if (!file.isFile || file.length() == 0L) throw IllegalStateException("no backup file to upload: $file")
        true
    }

    /** Sends the current backup file as [uploadName] from its first byte (a new container's first upload). */
    fun createUpload(uploadName: String): Single<ResumableUploadResult> {
        val file = repository.currentFile ?: return Single.error(IllegalStateException("no backup file"))
        return uploadPart(BackupUploadFileModel(file, uploadName), repository).lastOrError()
    }

    /** Sends [item]'s part, then (through [UploadPartResponseHandler]) the parts after it. */
    fun uploadPart(item: BackupUploadFileModel, repository: BackupDataSourceProvider): Observable<ResumableUploadResult> {
        val container = (repository as BackupRepositoryImpl).containerPath.orEmpty()
        return Single.fromCallable {
            if (item.startByte == 0L) PreferenceHelper.putLong(KEY_UPLOAD_FILE_DATE, item.file.lastModified())
            readPart(item.file, item.startByte)
        }.flatMap { bytes ->
            val total = item.file.length()
            val end = item.startByte + bytes.size - 1
            repository.backupSource.api.uploadPart(
                container, item.uploadName, "bytes ${item.startByte}-$end/$total", AppVersionProvider(this).invoke(),
                bytes.toRequestBody(OCTET_STREAM),
            )
        }.map(ResumableUploadResponseMapper(this))
            .toObservable()
            .flatMap { UploadPartResponseHandler(repository, item, this)(it) }
    }

    private fun readPart(file: File, start: Long): ByteArray = RandomAccessFile(file, "r").use { raf ->
        val bytes = ByteArray(minOf(partSize.toLong(), file.length() - start).toInt())
        raf.seek(start)
        raf.readFully(bytes)
        bytes
    }

    companion object {
        const val DEFAULT_PART_SIZE = 256 * 1024
        private const val KEY_UPLOAD_FILE_DATE = "BACKUP_LATEST_UPLOAD_FILE_DATE"
        private val OCTET_STREAM = "application/octet-stream".toMediaType()

        /**
         * Resumes [item]'s upload: asks the server how much of it is there; a stale container is renewed and the
         * resume starts over ([ResumeUploadStateHandler]); else the file goes on from where the server's part ends
         * (or from its start when the stored version is another one).
         */
        @JvmStatic
        fun resumeUpload(
            repository: BackupDataSourceProvider,
            item: BackupUploadFileModel,
            helper: BackupFileUploadHelper,
        ): Single<ResumableUploadResult> {
            val request = (repository as BackupRepositoryImpl).buildRequest(item.file.name)
            return repository.backupSource.resumableCheck(request).flatMap { checked ->
                if (checked.state == ResumableUploadState.FAILED_UPDATE_TEMP_URL) {
                    ResumeUploadStateHandler(repository, item, helper)(checked)
                } else {
                    Single.just(checked).map(UploadStartByteMapper(item.file, helper))
                        .flatMapObservable(UploadFromStartByte(helper, AtomicReference(item), repository))
                        .lastOrError()
                }
            }
        }
    }
}
