/*
 * Resolves the file behind a named preferences data store by adding the ".preferences_pb" suffix
 * to the name and passing it to Context.dataStoreFile. The counters d and e change around that
 * call, but the value returned is that resolved file.
 */
package androidx.datastore.preferences

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

class PreferenceDataStoreFile {
    private fun `super$hashCode`(): Int = super.hashCode()

    companion object {
        private var d = 1
        private var e = 0

        @JvmStatic
        fun c(context: Context, name: String): File {
            val entryStep = d + 15
            e = entryStep % 128
            val file = context.dataStoreFile(name + ".preferences_pb")
            val exitStep = d + 105
            e = exitStep % 128
            if (exitStep % 2 != 0) {
                (null as PreferenceDataStoreFile?)!!.`super$hashCode`()
            }
            return file
        }
    }
}
