package o

/** The location source over Huawei Mobile Services. */
class HmsDataRepository : LocationSource
