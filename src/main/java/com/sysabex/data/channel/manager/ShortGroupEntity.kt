package com.sysabex.data.channel.manager

/** A group as a short list item, read by Gson from a list (GroupsListType). */
class ShortGroupEntity
