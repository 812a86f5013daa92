/*
 * Builds a Gson instance that serializes Hyperlink and all its subclasses through
 * HyperlinkJsonAdapter.
 */
package com.sysabex.bip.ui.hyperlink.converter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sysabex.bip.ui.hyperlink.Hyperlink

private object HyperlinkDataConverterGson : Function0<Gson> {
  public override fun invoke(): Gson = GsonBuilder().registerTypeHierarchyAdapter(Hyperlink::class.java,
      HyperlinkJsonAdapter()).create()
}
