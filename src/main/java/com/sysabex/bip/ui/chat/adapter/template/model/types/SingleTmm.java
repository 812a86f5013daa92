package com.sysabex.bip.ui.chat.adapter.template.model.types;

import com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm;

import org.simpleframework.xml.Root;

/** A template message body: a single card. Only its kind is read so far (its delegate is not in the build). */
@Root(strict = false)
public class SingleTmm extends BaseTmm {
}
