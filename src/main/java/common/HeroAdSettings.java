package common;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import o.AdConfig;
import o.PreferenceStore;
import o.ServiceLocator;

/** Which hero slots of the services list carry an ad (setting "saac_hero_slot_types", comma-separated, by slot). */
public class HeroAdSettings {

    public List<String> getSlotTypes() {
        String types = PreferenceStore.getString("saac_hero_slot_types", null);
        return TextUtils.isEmpty(types) ? null : Arrays.asList(types.split(","));
    }

    public boolean isAdsDisabled() {
        return ServiceLocator.get(AdConfig.class).isAdDisabled();
    }
}
