package o

/** The location source over Google Play services. */
class GsmRepository : LocationSource
