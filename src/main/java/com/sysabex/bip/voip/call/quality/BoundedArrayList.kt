package com.sysabex.bip.voip.call.quality

import java.util.LinkedList

//Bu sinif BoundedArrayList diye Quality icin bir sinif
//Bu sinif queue yapisinda sabit olarak bir dolacak liste seklinde olacak.
/**
 * BoundedArrayList is a extended class for LinkedList
 * It is bounded by the capacity given
 * */
class BoundedArrayList<E>(private val fixedCapacity: Int) : LinkedList<E>() {
    override fun add(element: E): Boolean {
        // Newest element goes to the front; the oldest one at the end is dropped when full
        if (size > fixedCapacity - 1) {
            // With capacity 3, adding d to [c, b, a] drops a and gives [d, c, b], so the list
            // never grows past its capacity.
            removeAt(fixedCapacity - 1)
        }
        super.add(0, element)
        return true
    }

    //Degerlerin toplamini alip onlari eleman sayisina bolme amacli bir fonksiyon
    fun getAverage(): Float {
        // Elements must be Float or the cast throws; an empty list divides 0 by 0 and returns NaN.
        var sum = 0f
        for (i in 0 until size) {
            sum += this[i] as Float
        }
        return sum / size
    }

    override fun toString(): String {
        if (size <= 0)
            return ""
        return buildString {
            for (i in 0 until size) {
                if (i > 0)
                    append(", ")
                append("[")
                append(i)
                append("]")
                append(":")
                append(this@BoundedArrayList[i])
            }
        }
    }
}
