package com.sysabex.tunnel.service

/** The checks the web tunnel's loaders apply to what they hand the web client. */
class TunnelValidation
