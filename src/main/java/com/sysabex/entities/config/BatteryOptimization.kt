/*
 * Immutable value holding one flag and three Int settings.
 */
package com.sysabex.entities.config

data class BatteryOptimization (val isActive:Boolean,val timeDiff:Int,val timeLog:Int,val timePopup:Int)
