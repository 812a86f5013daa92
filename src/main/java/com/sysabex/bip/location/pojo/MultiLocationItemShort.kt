package com.sysabex.bip.location.pojo

/** A multi-location message's places as its chat row reads them from the message's JSON: each place's position. */
class MultiLocationItemShort(val poiList: PoiList) {
    class PoiList(val pois: List<Poi>)

    class Poi(val latitude: Double, val longitude: Double)
}
