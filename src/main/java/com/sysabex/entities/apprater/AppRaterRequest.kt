/*
 * Immutable payload with all fields non-null: an integer star count, integer title and subtitle
 * codes, a comment, a Long date, and string version, device and network details.
 */
package com.sysabex.entities.apprater

data class AppRaterRequest(
    val txnId : String,
    val starNumber: Int,
    val title: Int,
    val subTitle: Int,
    val comment: String,
    val date: Long,
    val appVersion: String,
    val msisdn: String,
    val carrier: String,
    val device: String,
    val deviceOS: String,
    val language: String,
    val networkStatus: String,
    val logUrl: String
)
