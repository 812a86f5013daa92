package o

import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.util.StringUtils

/**
 * The social group search asked of the messaging server: a get IQ
 * `<query xmlns="tims:xmpp:social" keyword=".." page=".." size=".."/>` for one page of the groups matching the
 * keyword ("" for all); the answer lists them as `<group id=".." name=".." following="true|false"/>`.
 */
object SocialSearchHelper {
    const val NAMESPACE = "tims:xmpp:social"

    /** The pages of the search with no keyword (all groups), kept as they come (page 1 starts over). */
    private val storedPages = LinkedHashMap<Int, List<shared.SocialItem>>()

    /** Keeps [list] as page [page] when it is a page of the search with no keyword ([isEmptyStore]); gives the rows to show. */
    @JvmStatic
    fun storeIfNeed(@Suppress("UNUSED_PARAMETER") context: android.content.Context, list: List<shared.SocialItem>, page: Int,
                    isEmptyStore: Boolean): List<shared.SocialItem> {
        if (isEmptyStore) {
            if (page == 1) storedPages.clear()
            storedPages[page] = list
        }
        return list
    }

    @JvmStatic
    fun constructPacket(pageSize: Int, page: Int, keyword: String): IQ = object : IQ() {
        init {
            type = Type.GET
        }

        override fun getChildElementXML(): CharSequence =
            "<query xmlns=\"$NAMESPACE\" keyword=\"${StringUtils.escapeForXML(keyword)}\" page=\"$page\" size=\"$pageSize\"/>"
    }
}
