package com.galrator.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * The constructor is protected, so only subclasses create instances.
 */
abstract class BindingViewHolder<T : ViewDataBinding> protected constructor() :
    RecyclerView.ViewHolder(null)
