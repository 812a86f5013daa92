/*
 * Carries one page of search results for a term: matching chats and messages plus paging counts.
 * Gson fills it from JSON.
 */
package com.sysabex.tunnel.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchSuccessResponseEntity(val chats: List<SearchChatResponseEntity>,
                                          val messages: List<SearchMessagesResponseEntity>,
                                          val page: Int,
                                          @SerializedName("pagesize")  val pageSize: Int,
                                          val term: String,
                                          val totalCount: Int) : Serializable
