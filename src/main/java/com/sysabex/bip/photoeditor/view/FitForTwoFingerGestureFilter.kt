/*
 * Accepts every EditLayer: the lambda ignores its argument and always returns true.
 */
package com.sysabex.bip.photoeditor.view

import com.sysabex.bip.photoeditor.model.EditLayer

internal val FitForTwoFingerGestureFilter: (EditLayer) -> Boolean = { true }
