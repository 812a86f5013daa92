package com.sysabex.backup.data.repositories.impl

/** The group polls' store as the restore is handed it (the restore writes polls through its poll restorer). */
class PollRepositoryImpl
