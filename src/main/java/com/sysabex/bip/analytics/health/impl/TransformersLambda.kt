package com.sysabex.bip.analytics.health.impl

import com.sysabex.bip.analytics.health.impl.transformer.DefaultHealthTransformer
import com.sysabex.bip.analytics.health.impl.transformer.HealthTransformer

// Builds the transformer chain: the default transformer first, then the one held by the impl.
class TransformersLambda(private val impl: BipHealthTransformationImpl) : Function0<List<HealthTransformer>> {
    override fun invoke(): List<HealthTransformer> {
        // The impl's transformer is read on each call, not captured when this is built.
        return listOf(DefaultHealthTransformer(), impl.transformer)
    }
}
