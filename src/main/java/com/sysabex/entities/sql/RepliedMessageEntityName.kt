package com.sysabex.entities.sql

/** The replied message under the package name the story processors import (the class stands in `entities.Sql`). */
typealias RepliedMessageEntity = com.sysabex.entities.Sql.RepliedMessageEntity
