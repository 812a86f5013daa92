/*
 * Immutable, Serializable request that holds a list of integer types, a language string, a list of
 * doubles named coord and a list of receiver strings. Every constructor argument goes through
 * NullChecks before it is stored. The lists are kept and handed out as the very references the
 * caller supplied, so later changes to them show through the getters.
 */
package com.sysabex.entities.Imos.request;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

import java.io.Serializable;
import java.util.List;

public final class EmergencyRequest implements Serializable {
    private final List<Integer> types;

    private final String lang;

    private final List<Double> coord;

    private final List<String> receiver;

    public EmergencyRequest(List<Integer> types, String lang, List<Double> coord, List<String> receiver) {
        NullChecks.checkNotNullParameter(types, "types");
        NullChecks.checkNotNullParameter(lang, "lang");
        NullChecks.checkNotNullParameter(coord, "coord");
        NullChecks.checkNotNullParameter(receiver, "receiver");
        this.types = types;
        this.lang = lang;
        this.coord = coord;
        this.receiver = receiver;
    }

    public final List<Double> getCoord() {
        return coord;
    }

    public final String getLang() {
        return lang;
    }

    public final List<String> getReceiver() {
        return receiver;
    }

    public final List<Integer> getTypes() {
        return types;
    }
}
