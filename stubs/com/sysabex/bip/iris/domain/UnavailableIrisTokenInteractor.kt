// Stands in for the Iris sign-in service's token endpoint (an outside server the app's token requests go to;
// not in the tree). Every request fails, so no token reaches a page.
package com.sysabex.bip.iris.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class UnavailableIrisTokenInteractor : GetIrisTokenInteractor {
    override fun execute(request: IrisTokenRequest): Flow<Result<IrisToken?>> =
        flowOf(Result.failure(IllegalStateException("no Iris token service")))
}
