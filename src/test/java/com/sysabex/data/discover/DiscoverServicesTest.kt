package com.sysabex.data.discover

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.theme.util.BipThemeSpannableStringBuilder.SpanInfo.ListAllServicesUseCase
import com.sysabex.data.TimsRoomDatabase
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Discover services stored through DiscoverDao come back in the use case's listing from the device database (off the main thread, as Room asks). */
@RunWith(RobolectricTestRunner::class)
class DiscoverServicesTest {

    @Test
    fun storedServicesAreListedAndAStoredIdIsReplaced() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val dao = TimsRoomDatabase.getInstance(context).discoverDao
        val ids = dao.insertAllServiceEntity(listOf(service(0, "Weather"), service(0, "News"))).subscribeOn(Schedulers.newThread()).blockingGet()
        dao.insertServiceEntity(service(ids[0], "Weather+")).subscribeOn(Schedulers.newThread()).blockingGet()

        val useCase = ListAllServicesUseCase(null).apply { this.context = context }
        val names = useCase.listAllServicesFromDb().subscribeOn(Schedulers.newThread()).blockingGet().services.map { it.id to it.name }

        assertEquals(listOf(ids[0] to "Weather+", ids[1] to "News"), names)
    }

    private fun service(id: Long, name: String) = ServiceEntity().apply {
        this.id = id
        this.name = name
        servicejid = "$name@service"
    }
}
