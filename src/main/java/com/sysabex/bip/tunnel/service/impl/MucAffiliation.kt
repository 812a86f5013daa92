package com.sysabex.bip.tunnel.service.impl

import org.jivesoftware.smackx.muc.packet.MUCUser

/** A MUC user item with its affiliation and role, as a group info message names the new owner. */
class MucAffiliation(affiliation: String, role: String?) : MUCUser.Item(affiliation, role)
