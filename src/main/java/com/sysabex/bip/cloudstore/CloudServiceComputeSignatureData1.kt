/*
 * Turns any value into a CharSequence through its toString(), so 42 becomes "42".
 */
package com.sysabex.bip.cloudstore

class CloudServiceComputeSignatureData1 : (Any) -> CharSequence {
    override fun invoke(it: Any): CharSequence {
        return it.toString()
    }
}
