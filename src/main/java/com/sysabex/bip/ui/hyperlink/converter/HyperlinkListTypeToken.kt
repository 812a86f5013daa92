/*
 * Captures List<Hyperlink> as a runtime generic type for Gson lookups.
 */
package com.sysabex.bip.ui.hyperlink.converter

import com.google.gson.reflect.TypeToken
import com.sysabex.bip.ui.hyperlink.Hyperlink

class HyperlinkListTypeToken : TypeToken<List<Hyperlink>>()
