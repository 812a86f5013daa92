package com.sysabex.bip.data

import io.reactivex.functions.Action

/** Moves a favourite from one place of the favourites row to another (the store's order). */
class MoveContactAction(private val fromPosition: Int, private val toPosition: Int) : Action {
    override fun run() {
        FavoritesRemover.move(fromPosition, toPosition)
    }
}
