package com.sysabex.bip.ui.firststart.profile

/** The profile editor's state while a save is under way (the editor holds none yet: null). */
class ProfileState
