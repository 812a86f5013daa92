// Stand-in for the Obsalio SDK's event sender (the SDK is not served by any registry). The push services only hold
// it; the SDK's backend requests are not part of this build.
package core

class EventSender
