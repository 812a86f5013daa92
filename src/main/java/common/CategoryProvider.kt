package common

import android.content.Context
import com.sysabex.bip.R

/** The social group categories, "All" first (keyword ""), then one per title of `social_categories`. */
object CategoryProvider {
    @JvmStatic
    fun getCategories(context: Context): ArrayList<CategoryItem> {
        val list = arrayListOf(CategoryItem(0, context.getString(R.string.social_category_all), ""))
        context.resources.getStringArray(R.array.social_categories).forEachIndexed { index, title ->
            list.add(CategoryItem(index + 1, title, title))
        }
        return list
    }
}
