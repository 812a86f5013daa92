package com.sysabex.bip.ui.emergency.dboperations;

import java.util.ArrayList;

/** The stored emergency contacts the picker starts from (action 11). The emergency screens that fill it are out. */
public final class EmergencyUserStore {
    public static final ArrayList<EmergencyUserModel> users = new ArrayList<>();

    private EmergencyUserStore() {
    }
}
