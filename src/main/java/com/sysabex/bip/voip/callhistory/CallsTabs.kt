package com.sysabex.bip.voip.callhistory

/** A calls tab that shows its calls in a recycler view (the favourites row follows its scrolling). */
interface RecyclerCallsTab

/** A calls tab laid out by a linear layout manager (the favourites row reads its first visible row). */
interface LinearCallsTab

/** What the favourites row reports to the calls screen that shows it (a tap on a favourite; by default nothing). */
interface FavoriteContactAdapterListener {
    fun onFavoriteContactClicked(position: Int, user: com.sysabex.entities.Sql.UserEntity) {
    }
}
