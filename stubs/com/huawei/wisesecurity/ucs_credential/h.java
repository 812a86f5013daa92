/* Stand-in for an obfuscated helper of the Huawei SDKs (not served): the point at a distance and heading from
 * another, on the Huawei map's LatLng. Hands on to android-maps-utils' SphericalUtil. Also, under the short name p, a
 * bottom sheet's background: the theme's content colour with its top corners rounded. */
package com.huawei.wisesecurity.ucs_credential;

import com.google.maps.android.SphericalUtil;
import com.huawei.hms.maps.model.LatLng;

public final class h {
    private h() {
    }

    public static LatLng k(LatLng from, double distanceMeters, double heading) {
        com.google.android.gms.maps.model.LatLng to = SphericalUtil.computeOffset(
                new com.google.android.gms.maps.model.LatLng(from.latitude, from.longitude), distanceMeters, heading);
        return new LatLng(to.latitude, to.longitude);
    }

    public static android.graphics.drawable.Drawable p(android.content.Context context, com.sysabex.bip.theme.Theme theme) {
        float radius = context.getResources().getDimension(com.sysabex.bip.R.dimen.bottom_sheet_dialog_corners_radius);
        int color = theme.getColor(com.sysabex.bip.R.attr.themeContentPrimaryBackground);
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(color != 0 ? color : 0xFFFFFFFF);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
        return background;
    }
}
