/*
 * Maps each selection direction to the SQL comparison operator for its query condition.
 */
package com.sysabex.tunnel.entity.data

enum class MessageSelectionDirection(val sqlCondition: String){
    IS_AFTER(">"),
    IS_AFTER_AND_EQUAL(">="),
    IS_BEFORE("<"),
    IS_BEFORE_AND_EQUAL("<=");

    companion object
}
