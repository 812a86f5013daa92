/*
 * Mutable holder whose fields start at zero or empty strings until assigned.
 */
package com.sysabex.entities.Sql

class ServiceHeroEntity {
    var categoryId: Long = 0
    var order: Int = 0
    var heroUrl: String = ""
    var directUrl: String = ""
}
