/*
 * Creates a new, separate PublishSubject of Long on every call.
 */
package com.sysabex.bip.ui.chat.importedchat

import io.reactivex.subjects.PublishSubject

val ProgressSubject = object : () -> PublishSubject<Long> {
	override fun invoke(): PublishSubject<Long> = PublishSubject.create()
}
