/*
 * Links a service id to a category id with an order, all defaulting to zero.
 */
package com.sysabex.entities.Sql

class CategoryServiceModel {
    var categoryId: Int = 0
    var order: Int = 0
    var serviceId: Long = 0
}
