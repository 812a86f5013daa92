package com.sysabex.bip.analytics.health.impl

import com.sysabex.bip.analytics.health.impl.transformer.HealthTransformer

/** The health events' transformation: the build's own step, after the default one (TransformersLambda). */
class BipHealthTransformationImpl(val transformer: HealthTransformer)
