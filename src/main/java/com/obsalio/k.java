package com.obsalio;

/** The analytics SDK's event tracker handle as the chat screens hand it to their lists (its short name). */
public final class k {
}
