/*
 * Three plain enum states, collapsed, dragging and expanded, carrying no data.
 */
package com.sysabex.bip.ui.chat.camera

enum class BehaviorState { COLLAPSED, DRAGGING, EXPANDED }
