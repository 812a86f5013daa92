/*
 * Turns search strings pushed into querySubject into a deduplicated user list published through
 * users. Each string goes to DurationCallable with the repository on the io scheduler. Results
 * come back on the main thread and reach setData through RecommendClickConsumer. onCleared
 * disposes the whole chain.
 */
package com.sysabex.bip.ui.settings.recommend

import android.database.Cursor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysabex.bip.config.AppConfigProvider
import com.sysabex.bip.ui.chat.sharedmedia.DurationCallable
import com.sysabex.biputil.CursorUtils
import com.sysabex.entities.Sql.UserEntity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

internal class RecommendViewModel(
    recommendRepository: RecommendRepository,
    val configRepository: AppConfigProvider
) :
    ViewModel() {
    val users = MutableLiveData<List<UserEntity>>()
    val disposables = CompositeDisposable()
    val querySubject = PublishSubject.create<String>()
    var lastQuery: String? = null
    private fun setData(users: Cursor) {
        val mappedUsers = CursorUtils.mapRows(users) {
            UserEntity.fromCursor(users)
        }

        // Deduplicate by alias + formattedMsisdn
        val seen = mutableSetOf<String>()
        // A row is kept only when seen.add returns true, the first time its key appears; two rows
        // with alias Ann and msisdn 555 both give Ann555, so only the earlier survives, order
        // kept.
        val deduplicated = mappedUsers.filter { user ->
            val key = "${user.alias}${user.formattedMsisdn}"
            seen.add(key)
        }

        // Assigned directly rather than posted, which works because the subscription observes on
        // the main thread.
        this.users.value = deduplicated
    }


    init {
        // switchMapSingle drops a pending lookup when a newer query arrives, so a slow old result
        // never overwrites a newer one; onErrorReturn keeps one failed lookup from ending the
        // chain.
        disposables.add(
            querySubject
                .switchMapSingle { query ->
                    Single.fromCallable(DurationCallable(recommendRepository, query, 11))
                        .subscribeOn(Schedulers.io())
                        .onErrorReturn(QueryErrorHandler())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RecommendClickConsumer(::setData, 3))
        )
    }

    override fun onCleared() {
        // After this, strings pushed into querySubject reach no lookup.
        disposables.dispose()
        super.onCleared()
    }
}
