package o

/** The channel sender's sync reference (the oldest message of a fetched batch): the same record as ChannelFirstMessageEntity. */
typealias ChannelSyncInfo = com.sysabex.entities.Sql.ChannelFirstMessageEntity
