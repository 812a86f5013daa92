package common

import android.app.SearchManager
import android.content.Context
import android.content.Intent

/** "Search the web" for a group's picture: a web search for the group's name. */
object GroupAvatarLauncher {
    @JvmStatic
    fun launch(context: Context, groupName: String) {
        val intent = Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, groupName)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
