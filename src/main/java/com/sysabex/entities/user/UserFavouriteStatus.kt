/*
 * Pairs a user's jid with whether that user is a favourite.
 */
package com.sysabex.entities.user

data class UserFavouriteStatus(val jid: String, val isFavourite: Boolean)
