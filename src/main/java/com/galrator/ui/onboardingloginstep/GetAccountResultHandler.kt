/*
 * Accepts a GetAccountResponse as a Unit-returning function and ignores it.
 */
package com.galrator.ui.onboardingloginstep

import com.galrator.remote.model.GetAccountResponse

internal object GetAccountResultHandler : Function1<GetAccountResponse, Unit> {
  override fun invoke(e: GetAccountResponse) {
  }
}
