package com.sysabex.core_ui.adapter

/** Takes the constraint combinations a constrained list is shown under (the current search words). */
interface ConstraintSubmitter {
    fun submitConstraintCombinations(constraintCombinations: List<String>)
}

/**
 * The constraint combinations a list is shown under, which each bind hands to the row, and the keys of the
 * items bound under them. Two items are the same row when their constraint keys hash alike.
 */
class ConstraintDiffer {
    val combinations: ArrayList<String> = ArrayList()
    private val boundHashes = HashSet<Int>()

    /** Records that the item with [key] was bound under the current combinations. */
    fun recordHash(key: String) {
        boundHashes.add(key.hashCode())
    }

    fun areHashesEqual(oldKey: String, newKey: String): Boolean = oldKey.hashCode() == newKey.hashCode()

    /** New combinations replace the old; the items bound so far were bound under the old ones. */
    fun submit(constraintCombinations: List<String>) {
        combinations.clear()
        combinations.addAll(constraintCombinations)
        boundHashes.clear()
    }
}
