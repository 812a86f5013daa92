package common

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sysabex.bip.ui.search.SearchGroupPhotosActivity

/**
 * "Search the web" for a group's picture: the group-photo search with the group's name, whose cropped photo comes
 * back to the opening screen's onActivityResult (request [REQUEST_SEARCH_PHOTO]) as the picked picture.
 */
object GroupAvatarLauncher {
    const val REQUEST_SEARCH_PHOTO = 24

    @JvmStatic
    fun launch(context: Context, groupName: String) {
        val intent = Intent(context, SearchGroupPhotosActivity::class.java).putExtra(SearchGroupPhotosActivity.EXTRA_QUERY, groupName)
        if (context is Activity) context.startActivityForResult(intent, REQUEST_SEARCH_PHOTO)
        else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
