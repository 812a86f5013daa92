package com.sysabex.bip.discover.net.entity.listservices

import java.io.Serializable

/** A metric token of a listed service, as the service list answer carries it (no field of it is read in the tree). */
class AdjustTokenItemModel : Serializable
