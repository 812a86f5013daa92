package o

import android.content.Context
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.AppAuth
import com.sysabex.data.net.ImosRestClient
import com.sysabex.data.net.WebipService
import com.sysabex.entities.Webip.groupLink.BaseWebipResponse
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header

/** A Retrofit client of one of the app's servers, at the address kept under [urlKey] in the preferences. */
internal fun <T> serverApi(context: Context, urlKey: String, api: Class<T>): T {
    val url = PreferenceHelper.getPreferences(context).getString(urlKey, null)
        ?: throw IllegalStateException("$urlKey is not set")
    return Retrofit.Builder().baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(api)
}

/** Group links on the web-ip server (address: webip_base_url). */
class GroupService(private val context: Context, private val auth: AppAuth) {
    fun joinWithCode(code: String): Single<BaseWebipResponse> = Single.defer {
        serverApi(context, "webip_base_url", WebipService::class.java)
            .joinGroupWithCode(auth.getAuthToken(), code).singleOrError()
    }
}

/** The user's backup on the backup server (address: backup_base_url). */
class BackupService(private val context: Context, private val auth: AppAuth) {
    interface Api {
        @GET("backup/state")
        fun getBackupState(@Header("Authorization") token: String?): Single<Int>
    }

    /** The server's backup state of the account (-1: none yet, the user is asked to choose). */
    fun getBackupState(): Single<Int> = Single.defer {
        serverApi(context, "backup_base_url", Api::class.java).getBackupState(auth.getAuthToken())
    }
}

/** The account server's client as the main screen takes it: its request holder and REST client. */
class ImosService(context: Context) {
    class RequestHolder(@JvmField val restClient: ImosRestClient)

    @JvmField
    val requestHolder = RequestHolder(ImosRestClient(context))
}
