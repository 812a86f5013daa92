package com.sysabex.bip.surprisepoint.net.entity;

/** What every surprise point answer carries (no field of it is read in the tree). */
public class CommonResponse {
}
