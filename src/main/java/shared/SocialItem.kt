package shared

/** A row of the social tab: a group, a section of groups, or a group inside a section. */
sealed class SocialItem {
    class Group(val id: String, val name: String, var isFollowing: Boolean) : SocialItem()
    class GroupEntry(val group: Group) : SocialItem()
    class GroupSection(val title: String, val items: MutableList<SocialItem>) : SocialItem()
}
