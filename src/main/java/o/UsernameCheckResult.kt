package o

/** The nickname check's refusal under the name the check handler reads: a [SocialErrorPacket] (its error code). */
typealias UsernameCheckResult = SocialErrorPacket
