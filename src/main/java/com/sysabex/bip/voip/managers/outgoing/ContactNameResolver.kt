/*
 * Resolves the phone number in a pair's first element to a contact display name, falling back to
 * the request's msisdn, and keeps the second element unchanged.
 */
package com.sysabex.bip.voip.managers.outgoing

import android.content.Context
import io.reactivex.functions.Function
import o.ContactUtils
import o.OutgoingCallRequest

internal class ContactNameResolver(private val context: Context, private val request: OutgoingCallRequest): Function<Pair<String, Any?>, Pair<String, Any?>> {
    override fun apply(t: Pair<String, Any?>): Pair<String, Any?> {
        return (ContactUtils.getNameWithNumber(context, t.first) ?: request.msisdn) to t.second
    }
}
