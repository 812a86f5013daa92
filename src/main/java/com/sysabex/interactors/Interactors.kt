package com.sysabex.interactors

import common.TermsOfUseInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import o.SetPendingApprovalRequest

/** Runs the terms interactor's request; the flow emits once the state is stored. */
fun TermsOfUseInteractor.execute(request: SetPendingApprovalRequest): Flow<Unit> = flow {
    setPendingApproval(request.pending)
    emit(Unit)
}
