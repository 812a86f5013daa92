/*
 * Builds the SQL text and bind arguments for one table, either a SELECT or an INSERT OR REPLACE.
 * The fluent setters store their input in the builder's fields: the operation, and a map from
 * column name to value, where each value is either bound through a placeholder or inlined as raw
 * SQL. build() reads that state once and returns an SqlQuery pairing the statement text with its
 * argument array. The companion holds a character-decoding routine that keeps its working state in
 * DecodeState2 fields, shared under that object's lock.
 */
package com.sysabex.bip.sqlite

import decoding.DecodeState2

class BipSQLiteStatementBuilder(private val table: String) {

    private var operation: Operation = Operation.SELECT
    private var whereClause: String? = null
    private var args: Array<Any?>? = null
    /**
     * The map is a HashMap, so column order in the output follows hash order rather than call
     * order. Putting the same name twice keeps only the last value.
     */
    private val columns: MutableMap<String, ArgValue> = HashMap()

    fun setOperation(op: Operation): BipSQLiteStatementBuilder {
        operation = op
        return this
    }

    /**
     * The value, including null, is sent later as a bound argument behind a "?" placeholder.
     */
    fun putColumn(columnName: String, value: Any?): BipSQLiteStatementBuilder {
        columns[columnName] = ArgValue(value)
        return this
    }

    /**
     * If you should use **$raw** values, this means
     * the value should be used as is in the query.
     *
     *
     * If value is string value should be surrounded with single quotes.
     *
     *
     * Example, aColumnName('isDeleted') aValue('1') exampleQueryPart: 'isDeleted = 1'
     *
     *
     * Example, aColumnName('status') aValue ("'DONE'"); exampleQueryPart: "status = 'DONE'"
     *
     * @param columnName the column name
     * @param sql        raw value in SQL format
     * @return this
     */
    fun putRawColumn(columnName: String, sql: String): BipSQLiteStatementBuilder {
        // Marked raw, so buildInsertOrReplace writes this text into VALUES directly and adds
        // nothing to args.
        columns[columnName] = ArgValue(sql, true)
        return this
    }

    /**
     * The when is exhaustive over Operation, so adding an operation requires a matching branch
     * here.
     */
    fun build(): SqlQuery {
        return when (operation) {
            Operation.SELECT -> buildSelect()
            Operation.INSERT_OR_REPLACE -> buildInsertOrReplace()
        }
    }

    private fun buildSelect(): SqlQuery {
        val sqlQuery = StringBuilder()
        sqlQuery.append("SELECT ")
        // Only column names are used here and the stored values are ignored; for example, names a
        // and b give "SELECT a, b FROM t", and with no columns it gives "SELECT * FROM t".
        if (columns.isNotEmpty()) {
            sqlQuery.append(columns.keys.joinToString(", "))
        } else {
            sqlQuery.append("*")
        }
        sqlQuery.append(" FROM ").append(table)
        // The where text is appended verbatim, and the args field is passed through unchanged, so
        // it can be null.
        if (whereClause != null) {
            sqlQuery.append(" WHERE ").append(whereClause)
        }
        return SqlQuery(sqlQuery.toString(), args)
    }

    private fun buildInsertOrReplace() : SqlQuery {
        val sqlQuery = StringBuilder()
        if (columns.isNotEmpty()) {
            sqlQuery.append("INSERT OR REPLACE INTO ").append(table)
                .append(" (").append(columns.keys.joinToString(", ")).append(") ")
            // This local list shadows the args field, so an INSERT carries only the values
            // gathered here.
            val args: MutableList<Any?> = ArrayList()
            // Keys and values of the same unmodified map iterate in matching order, so each
            // placeholder lines up with its column. For example, name="x" plus raw isDeleted="1"
            // gives "(name, isDeleted) VALUES (?, 1)" with args ["x"], subject to hash order.
            sqlQuery.append(" VALUES (").append(columns.values.toList()
                .joinToString(", ") { value: ArgValue ->
                    if (!value.isSql) {
                        args.add(value.value)
                        return@joinToString "?"
                    } else {
                        // putRawColumn is the only caller that sets isSql to true, and it always
                        // passes a String.
                        return@joinToString value.value as String
                    }
                }
            ).append(")")
            return SqlQuery(sqlQuery.toString(), args.toTypedArray())
        } else {
            // An INSERT with no columns is rejected, because "INSERT … () VALUES ()" would not be
            // valid SQL.
            throw IllegalArgumentException("columns are empty")
        }
    }





    enum class Operation {
        SELECT,
        INSERT_OR_REPLACE
    }

    private class ArgValue(@JvmField val value: Any?, isSQL: Boolean) {
        @JvmField
        val isSql: Boolean

        constructor(value: Any?) : this(value, false)

        init {
            this.isSql = isSQL
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is ArgValue) return false
            // Two ArgValues are equal only when both the value and the raw flag match, which
            // agrees with hashCode below.
            return if (value != o.value) false else isSql == o.isSql
        }

        override fun hashCode(): Int {
            val prime = 31
            var result = value?.hashCode() ?: 0
            // For example, a null value with isSql true hashes to 0 * 31 + 1 = 1.
            result = prime * result + if (isSql) 1 else 0
            return result
        }

        override fun toString(): String {
            return "ArgValue(value=" + this.value + ", isSQL=" + this.isSql + ")"
        }
    }

    class SqlQuery(@JvmField val sql: String, @JvmField val args: Array<Any?>?) {
    }

    companion object {
        private val mkey = '\u0003'

        private val alphabet = charArrayOf()

        @Suppress("LocalVariableName")
        private fun decodeString(
            len: Int,
            encodedLen: Byte,
            enc: CharArray
        ): String {
            // The loop writes the shared pos, p, q, q1, r1, q2 and r2 fields of DecodeState2, so
            // holding its lock keeps concurrent calls from overwriting each other's progress.
            synchronized(DecodeState2.lock) {
                val alpha = alphabet

                val key = mkey.code
                val delta = encodedLen.toInt()

                val e = CharArray(len)

                // An odd trailing char is only shifted back by delta
                val usableLen = if (len % 2 != 0) {
                    val last = len - 1
                    e[last] = ((enc[last].code - delta).toChar())
                    last
                } else len

                // Reverse pair-substitution over the key-wide table
                if (usableLen > 1) {
                    DecodeState2.pos = 0
                    while (DecodeState2.pos < usableLen) {
                        DecodeState2.p = enc[DecodeState2.pos].code
                        DecodeState2.q = enc[DecodeState2.pos + 1].code

                        // A pair of identical characters skips the table and is only shifted back
                        // by delta.
                        if (DecodeState2.p == DecodeState2.q) {
                            e[DecodeState2.pos    ] = ((DecodeState2.p - delta).toChar())
                            e[DecodeState2.pos + 1] = ((DecodeState2.q - delta).toChar())
                        } else {
                            // Each code is split into a row (the quotient) and a column (the
                            // remainder) of a table that is key cells wide.
                            DecodeState2.q1 = DecodeState2.p / key;  DecodeState2.r1 = DecodeState2.p % key
                            DecodeState2.q2 = DecodeState2.q / key;  DecodeState2.r2 = DecodeState2.q % key

                            if (DecodeState2.r1 == DecodeState2.r2) {
                                // Same column: step both rows back by one
                                DecodeState2.q1 = (DecodeState2.q1 + key - 1) % key
                                DecodeState2.q2 = (DecodeState2.q2 + key - 1) % key

                                val i1 = DecodeState2.q1 * key + DecodeState2.r1
                                val i2 = DecodeState2.q2 * key + DecodeState2.r2

                                e[DecodeState2.pos]     = alpha[i1]
                                e[DecodeState2.pos + 1] = alpha[i2]

                            } else if (DecodeState2.q1 == DecodeState2.q2) {
                                // Same row: step both columns back by one
                                DecodeState2.r1 = (DecodeState2.r1 + key - 1) % key
                                DecodeState2.r2 = (DecodeState2.r2 + key - 1) % key

                                val i1 = DecodeState2.q1 * key + DecodeState2.r1
                                val i2 = DecodeState2.q2 * key + DecodeState2.r2

                                e[DecodeState2.pos]     = alpha[i1]
                                e[DecodeState2.pos + 1] = alpha[i2]

                            } else {
                                // Otherwise the columns are swapped
                                val i1 = DecodeState2.q1 * key + DecodeState2.r2
                                val i2 = DecodeState2.q2 * key + DecodeState2.r1
                                e[DecodeState2.pos]     = alpha[i1]
                                e[DecodeState2.pos + 1] = alpha[i2]
                            }
                        }
                        DecodeState2.pos += 2
                    }
                }

                // Every output character, the odd trailing one included, is XORed with the same
                // fixed mask as the last step.
                for (i in e.indices) {
                    e[i] = (e[i].code xor 0x359a).toChar()
                }

                return String(e)
            }
        }

    }
}
