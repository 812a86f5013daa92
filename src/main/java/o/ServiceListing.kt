package o

import android.content.Context
import com.sysabex.data.TimsRoomDatabase
import com.sysabex.data.discover.ServiceEntity
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/** A request for the discover services list. Its callers read no field of it. */
class ServiceRequest

/** The discover services list. */
class ServiceListing {
    class Result(@JvmField val services: List<ServiceEntity>)
}

/** Where the discover services come from. */
interface ServiceRepository {
    fun getServices(request: ServiceRequest?): Single<List<ServiceEntity>>
}

/** The services kept on the device: the services table of the app's discover database (TimsRoomDatabase). */
class ServiceDatabase(@JvmField val context: Context?) {
    fun listAllServices(): Single<List<ServiceEntity>> =
        Single.defer { TimsRoomDatabase.getInstance(context!!).discoverDao.allServices }

    companion object {
        @JvmField
        var instance: ServiceDatabase? = null
    }
}

/** Stored rows -> the listing. */
class ServiceListMapper(private val owner: Any?) : Function<List<ServiceEntity>, ServiceListing.Result> {
    override fun apply(services: List<ServiceEntity>) = ServiceListing.Result(services)
}

/** The server's services, passed on as they come. */
class ServiceFlatMapper(private val owner: Any?) : Function<List<ServiceEntity>, SingleSource<List<ServiceEntity>>> {
    override fun apply(services: List<ServiceEntity>): SingleSource<List<ServiceEntity>> = Single.just(services)
}

/** The server's services -> the listing. */
class ServiceListAdapter(private val owner: Any?) : Function<List<ServiceEntity>, SingleSource<ServiceListing.Result>> {
    override fun apply(services: List<ServiceEntity>): SingleSource<ServiceListing.Result> = Single.just(ServiceListing.Result(services))
}

/** A failed read of the stored services gives an empty listing. */
class ResumeEmptyList private constructor() : Function<Throwable, ServiceListing.Result> {
    override fun apply(error: Throwable) = ServiceListing.Result(emptyList())

    companion object {
        @JvmField val INSTANCE = ResumeEmptyList()
    }
}

/** A failed server request gives an empty listing. */
class ResumeOnError private constructor() : Function<Throwable, ServiceListing.Result> {
    override fun apply(error: Throwable) = ServiceListing.Result(emptyList())

    companion object {
        @JvmField val INSTANCE = ResumeOnError()
    }
}
