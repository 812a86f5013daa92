/*
 * Carries one list of YaaniImageItem results, plus next and previous result-set strings.
 */
package com.sysabex.entities.yaani

data class YaaniAdvice(val results: List<YaaniImageItem>, val nextResultSet: String, val prevResultSet: String)
