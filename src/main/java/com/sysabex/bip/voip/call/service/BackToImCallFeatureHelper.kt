package com.sysabex.bip.voip.call.service

/** The floating "back to the call" window's feature (BackToImCallInfoService); the in-call screen holds it. */
class BackToImCallFeatureHelper
