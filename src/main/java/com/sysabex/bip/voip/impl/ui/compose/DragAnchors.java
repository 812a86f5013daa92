/*
 * Enum with two constants, Start and End, visible only within this package.
 */
package com.sysabex.bip.voip.impl.ui.compose;

enum DragAnchors { Start, End }
