package com.sysabex.entities.showcase

/** One tutorial ("tutorials" in the server config); nothing reads its fields yet. */
class ShowCaseEntity
