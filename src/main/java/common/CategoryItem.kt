package common

/** A social group category: its id, the title the user sees and the keyword the search sends ("" for all). */
class CategoryItem(val id: Int, val title: String, val keyword: String) {
    /** A list of categories shows their titles. */
    override fun toString() = title
}
