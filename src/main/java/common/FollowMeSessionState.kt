package common

/** A jid's follow-me session as its observer sees it: [inactive] (no active session, or muted) and [active]. */
class FollowMeSessionState(val inactive: Boolean, val active: Boolean)
