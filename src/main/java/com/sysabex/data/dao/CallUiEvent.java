package com.sysabex.data.dao;

/** TimsRoomDatabase's hero DAO (getHeroDao). No caller in the tree runs a query on it; the heroes queries are DiscoverDao's. */
public interface CallUiEvent {
}
