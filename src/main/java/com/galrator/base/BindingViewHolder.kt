package com.galrator.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * The constructor is protected, so only subclasses create instances. The holder's item view is its binding's root.
 */
abstract class BindingViewHolder<T : ViewDataBinding> protected constructor(val binding: T) :
    RecyclerView.ViewHolder(binding.root)
