package common

/** An entry of the storage list, told apart by its id. */
data class StorageItem(val id: Long)
