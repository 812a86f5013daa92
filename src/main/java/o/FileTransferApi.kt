package o

import android.content.Context
import com.sysabex.entities.Fts.response.UploadLogsResponseBean
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.http.Body
import retrofit2.http.PUT
import java.io.File

/** The file server's log upload (address: the fts_base_url setting): the zipped logs go up, their address comes back. */
class FileTransferApi(private val context: Context) {
    private interface Api {
        @PUT("file/uploadLog")
        fun uploadLog(@Body file: RequestBody): Observable<UploadLogsResponseBean>
    }

    fun uploadFile(file: File): Observable<UploadLogsResponseBean> = Observable.defer {
        serverApi(context, "fts_base_url", Api::class.java).uploadLog(file.asRequestBody("application/zip".toMediaTypeOrNull()))
    }
}
