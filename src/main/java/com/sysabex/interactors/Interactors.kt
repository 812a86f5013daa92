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

/** Keeps the bought virtual number; emits once stored. */
fun common.VirtualNumberInteractor.storeData(data: common.LocalPhoneData): Flow<Unit> = flow { store(data); emit(Unit) }
