package com.galrator.helper

import com.airbnb.lottie.LottieAnimationView

/** Lottie's playAnimation under the short name the wallet's progress dialog calls. */
internal fun LottieAnimationView.h() = playAnimation()
