/*
 * Maps the fetch result to UserData made from the context, the stored password and the current
 * voip session; the Boolean value itself is not used.
 */
package com.sysabex.bip.voip.managers

import com.sysabex.biputil.PreferenceHelper
import com.sysabex.voip.UserData
import io.reactivex.functions.Function

internal val CertificateManager.FetchCertificateFromImos2
  get() = Function<Boolean, UserData> {
    UserData(
      context,
      PreferenceHelper.getString("password", "", true),
      voipSession.get().session
    )
  }
