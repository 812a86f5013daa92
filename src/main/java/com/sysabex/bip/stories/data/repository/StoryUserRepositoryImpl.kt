package com.sysabex.bip.stories.data.repository

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import com.sysabex.biputil.AppDispatchers
import com.sysabex.data.sql.contracts.ContactsSyncContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** A user the story lists offer (the story privacy list's user). */
typealias StoryUser = com.sysabex.bip.stories.domain.StoryUser

/**
 * The app users the story lists offer (the stored contacts that are app users, not blocked): read when the repository
 * is made and again on each change of the contacts, and sent to [observeUsers].
 */
class StoryUserRepositoryImpl(context: Context, val dispatchers: AppDispatchers = AppDispatchers()) {
    private val resolver = context.applicationContext.contentResolver
    private val users = MutableSharedFlow<List<StoryUser>>(replay = 1)
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io)
    private var reloadJob: Job? = null

    /** The contacts' rows. */
    val dataSource = ContactsSource()

    inner class ContactsSource {
        fun getCursor(projection: Array<String>, selection: String, selectionArgs: Array<String>, sortOrder: String?): Cursor? =
            resolver.query(ContactsSyncContract.CONTENT_URI, projection, selection, selectionArgs, sortOrder)
    }

    init {
        reload()
        resolver.registerContentObserver(ContactsSyncContract.CONTENT_URI, true, object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) = reload()
        })
    }

    private fun reload() {
        reloadJob?.cancel()
        reloadJob = scope.launch { observeStoryUserList().collect { users.emit(it) } }
    }

    fun observeUsers(): StoryUsersFeed = StoryUsersFeed(users)
}

/** The users as [StoryUserRepositoryImpl] sends them (the latest list first), for its readers to take as a flow. */
class StoryUsersFeed(val users: kotlinx.coroutines.flow.SharedFlow<List<StoryUser>>)
