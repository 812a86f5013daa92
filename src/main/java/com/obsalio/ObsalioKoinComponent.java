/*
 * Marks SDK classes as Koin components, and DefaultImpls.getKoin supplies the Koin taken from
 * ObsalioKoin.getNmKoinInstance().
 */
package com.obsalio;

import core.KoinDelegates;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public interface ObsalioKoinComponent extends KoinComponent {
    @Override
    Koin getKoin();

    final class DefaultImpls implements KoinDelegates.KoinDelegate {
        private static Koin getKoin() {
            ObsalioKoin obsalioKoin = ObsalioKoin.INSTANCE;
            return ObsalioKoin.getNmKoinInstance().koin;
        }
    }
}
