package com.sysabex.bip.data

/** The app's data manager as the send-money screens' injector blocks keep it; they call nothing on it (the graph provides none). */
interface DataManager
