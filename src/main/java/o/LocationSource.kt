package o

/** Where the app's GPS locations come from: Google's services (GsmRepository) or Huawei's (HmsDataRepository). */
interface LocationSource
