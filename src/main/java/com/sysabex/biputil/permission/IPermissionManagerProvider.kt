package com.sysabex.biputil.permission

import common.PermissionManagerProvider

/** A screen that asks for permissions itself (calls are placed through it) and hands out its permission manager. */
interface IPermissionManagerProvider : PermissionRequester, PermissionManagerProvider
