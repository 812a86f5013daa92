package com.sysabex.data.sql.util

/** The features the time stamp generator keeps a time stamp for (TimeStampGeneratorTimeStampsMap); none is named yet. */
enum class Feature
