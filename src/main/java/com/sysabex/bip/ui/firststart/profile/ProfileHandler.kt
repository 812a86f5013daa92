package com.sysabex.bip.ui.firststart.profile

/** The profile step's handler; the create-group screen only holds a reference to one (none in the build). */
class ProfileHandler
