package com.sysabex.bip.theme.decorators

/** The header rows' decoration builder, under the name the search and call lists import. */
typealias DecorationBuilder = o.HeaderDecorationBuilder
