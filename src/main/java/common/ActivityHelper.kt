package common

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Screen starts shared by the chat's pickers. */
object ActivityHelper {
    /** Request code of the system document picker; the picker screens pass its result on. */
    const val REQUEST_FILE_BROWSER = 11

    /** Opens the system's document picker (any openable file, several allowed) for a result under request 11. */
    @JvmStatic
    fun openFileBrowser(context: Context) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        if (context is Activity) {
            context.startActivityForResult(intent, REQUEST_FILE_BROWSER)
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
