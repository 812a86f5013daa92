/*
 * Supplies the reflected List<Hyperlink> type that Gson needs to deserialize lists.
 */
package com.sysabex.bip.ui.hyperlink.converter

import java.lang.reflect.Type

private object HyperlinkDataConverterType : Function0<Type> {
  public override fun invoke(): Type = HyperlinkListTypeToken().getType()
}
