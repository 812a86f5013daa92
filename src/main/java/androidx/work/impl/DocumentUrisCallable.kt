package androidx.work.impl

import android.net.Uri
import com.sysabex.bip.ui.chat.document.DocumentEntity
import com.sysabex.bip.ui.chat.document.DocumentSource
import com.sysabex.bip.ui.chat.document.file.CustomDocumentActivity
import java.util.concurrent.Callable

/**
 * The app's step (its code, under a library package name) that turns picked uris into the documents to send.
 * 14: each uri of the document picker, from [source], in the picked order.
 */
fun b(uris: ArrayList<Uri>, selector: Int, activity: CustomDocumentActivity, source: DocumentSource): Callable<List<DocumentEntity>> =
    Callable {
        require(selector == 14) { "no step $selector" }
        uris.map { DocumentEntity(it.toString(), source) }
    }
