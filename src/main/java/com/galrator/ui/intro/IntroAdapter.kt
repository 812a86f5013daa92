/*
 * Supplies ViewPager pages from a list of IntroItem, one data-bound page per item. Each page's
 * root view is added to the container and also serves as the page key. That is why
 * isViewFromObject compares by equality and destroyItem casts the key back to a View to remove it.
 */
package com.galrator.ui.intro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.eltetra.databinding.PagerIntroAdapterBinding

class IntroAdapter (private val context: Context, private val items : ArrayList<IntroItem>) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int) : Any{

        val layoutInflater = LayoutInflater.from(context)
        // attachToParent is false because the root is added explicitly below; attaching it here as
        // well would give the view a parent twice.
        val binding = PagerIntroAdapterBinding.inflate(layoutInflater, container, false)
        binding.item = items[position]
        container.addView(binding.root)
        return binding.root

    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getCount() = items.size
}
