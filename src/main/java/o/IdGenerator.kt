package o

import com.sysabex.util.TxnIdGenerator

/** Transaction ids under another name: hands on to [TxnIdGenerator]. */
object IdGenerator {
    @JvmStatic
    fun newTxnId(): String = TxnIdGenerator.generate()
}
