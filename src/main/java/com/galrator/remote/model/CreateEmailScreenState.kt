/*
 * Holds the email text and three checkbox flags, all nullable, defaulting to empty or unchecked.
 */
package com.galrator.remote.model

data class CreateEmailScreenState(
    val emailText:String? = "",
    val personalDataCheckBox:Boolean? = false,
    val userAgreementCheckBox:Boolean? = false,
    val receiveMessageCheckBox:Boolean? = false
)
