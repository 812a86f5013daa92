package com.sysabex.bip.ui.search

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.ui.search.holder.BaseSearchViewHolder
import com.sysabex.biputil.ui.base.components.BipRecyclerView

/** Turns taps and long presses on a search list's rows into [listener] calls (see the tap and long-press handlers). */
class SearchClickRecognizer(val listener: SearchClickListener) {

    fun attach(recyclerView: BipRecyclerView) {
        val tap = SearchClickRecognizerTapHandler(this)
        val longPress = SearchClickRecognizerLongPressHandler(this)
        val detector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return false
                val position = recyclerView.getChildAdapterPosition(child)
                if (position == RecyclerView.NO_POSITION) return false
                tap(recyclerView, child, position, e)
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
                val position = recyclerView.getChildAdapterPosition(child)
                if (position != RecyclerView.NO_POSITION) longPress(recyclerView, child, position, e)
            }
        })
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                detector.onTouchEvent(e)
                return false
            }
        })
    }
}

/** The part of a row that takes taps (the whole row unless the holder says otherwise). */
fun BaseSearchViewHolder<*>.clickableArea(): View = view

/** The item position of an adapter position (header rows come first). */
fun SearchRecyclerViewListAdapter.toDataPosition(adapterPosition: Int): Int = toItemPosition(adapterPosition)
