/*
 * Builds the sticker DAO and store by asking CapsServiceFactory for an implementation of each
 * requested interface class.
 */
package com.sysabex.bip.stickercaps.di;

import android.content.Context;

import o.CapsDao;
import o.CapsServiceFactory;
import o.CapsStore;

public class StickerCapsDataModule {

    public CapsDao createCapsDao(Context context) {
        return CapsServiceFactory.createDao(CapsDao.class);
    }

    public CapsStore createCapsStore(Context context) {
        return CapsServiceFactory.createStore(CapsStore.class);
    }
}
