/*
 * Runs three suspending steps as hand-written state machines: the expired-story delete, the sort
 * of user lists with a set's members first, and the removal of repeated contacts by jid. Each
 * entry method takes the caller's continuation and picks or makes its state object. On state 0 it
 * starts the inner suspending call with that state as its completion, so a suspended call later
 * comes back into the same method in state 1. The companion flow builders pass every upstream
 * value through one collector made for each collection.
 */
package com.sysabex.bip.stories.domain

import com.sysabex.bip.stories.data.repository.StoryContentProviderRepository
import com.sysabex.bip.stories.data.repository.deleteStoriesByQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// The steps whose resume continuations are DoWorkContinuation, SortedUsersMapContinuation and
// ObserveContactsMapContinuation: each runs in two states (0: do the step, 1: resumed after it), its continuation
// keeping the state between them.

/** Deletes the stories whose removal time has passed (the pager does before it lists the owners). */
class RemoveExpiredStoriesInteractor(
    private val repository: StoryContentProviderRepository,
    private val now: () -> Long = System::currentTimeMillis,
) {
    /**
     * The caller's continuation goes to doWork. A direct result is returned at once, while
     * COROUTINE_SUSPENDED suspends the caller until the delete resumes it, and the resumed value
     * is then cast to Int.
     */
    suspend operator fun invoke(): Int = suspendCoroutineUninterceptedOrReturn<Any?> { doWork(it) } as Int

    /** The count of deleted stories, or COROUTINE_SUSPENDED while the delete runs. */
    fun doWork(continuation: Continuation<Any?>): Any? {
        // A continuation of this step's own kind with the sign bit of its label set is reused as
        // the state, and the bit is cleared so the label reads 0 or 1 again. Any other
        // continuation is wrapped in a new state at label 0.
        val state = if (continuation is DoWorkContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            DoWorkContinuation(this, continuation)
        }
        return when (state.label) {
            0 -> {
                // The label moves to 1 before the call starts, so a resume after a suspended
                // delete takes the state 1 branch and returns the stored result.
                state.label = 1
                ::deleteExpired.startCoroutineUninterceptedOrReturn(state)
            }
            1 -> state.result
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * Matches rows whose removal time is positive and not after now, which is read once per call.
     * With now at 1000, removal times 900 and 1000 are deleted while 1100 and 0 are kept, and the
     * repository's count is returned.
     */
    private suspend fun deleteExpired(): Int =
        repository.deleteStoriesByQuery("removal_time > 0 AND removal_time <= ?" to listOf(now().toString()))
}

/** Sends each users list on sorted: the users of [set] first, then by name. */
class SortedUsersMapCollector(private val downstream: FlowCollector<List<StoryUser>>, private val set: Set<String>) {
    fun emit(value: Any?, continuation: Continuation<Any?>): Any? {
        val state = if (continuation is SortedUsersMapContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            SortedUsersMapContinuation(this, continuation)
        }
        return when (state.label) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val sorted = (value as List<StoryUser>).sortedWith(compareBy<StoryUser>({ it.jId !in set }, { it.displayName.lowercase() }))
                state.savedValue = sorted
                state.label = 1
                // COROUTINE_SUSPENDED is passed back up so the upstream collect waits for the
                // downstream emit to finish; a direct finish returns Unit.
                val sent = suspend { downstream.emit(sorted) }.startCoroutineUninterceptedOrReturn(state)
                if (sent === COROUTINE_SUSPENDED) sent else Unit
            }
            1 -> Unit
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    companion object {
        /**
         * Each collection of the returned flow gets its own collector around its FlowCollector,
         * and every upstream list passes through that collector's emit in turn.
         */
        fun sorted(upstream: Flow<List<StoryUser>>, set: Set<String>): Flow<List<StoryUser>> = flow {
            val collector = SortedUsersMapCollector(this, set)
            upstream.collect { value -> suspendCoroutineUninterceptedOrReturn<Any?> { collector.emit(value, it) } }
        }
    }
}

/** Sends each list of found contacts on with each contact once (a contact stored twice, e.g. with two numbers, once). */
class ContactsMapCollector(private val downstream: FlowCollector<Any?>) {
    fun emit(value: Any?, continuation: Continuation<Any?>): Any? {
        val state = if (continuation is ObserveContactsMapContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            ObserveContactsMapContinuation(this, continuation)
        }
        return when (state.label) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val contacts = (value as List<StoryUser>).distinctBy { it.jId }
                state.savedValue = contacts
                state.label = 1
                val sent = suspend { downstream.emit(contacts) }.startCoroutineUninterceptedOrReturn(state)
                if (sent === COROUTINE_SUSPENDED) sent else Unit
            }
            1 -> Unit
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    companion object {
        fun distinct(upstream: Flow<Any?>): Flow<Any?> = flow {
            val collector = ContactsMapCollector(this)
            upstream.collect { value -> suspendCoroutineUninterceptedOrReturn<Any?> { collector.emit(value, it) } }
        }
    }
}
