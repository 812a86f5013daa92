/*
 * Handles a touch on a row of the group photo search list by opening an avatar crop screen for
 * that photo. onItemTouch asks the activity for its photos adapter and takes the YaaniImage at the
 * touched position. It derives a name from the image URL through UrlUtils.extract and makes sure
 * that name starts with a fixed prefix, prepending a string when it does not. The URL and the name
 * then travel as extras in an intent started for a result. Every literal used in these steps comes
 * from decodeString, which unpacks int arrays through XteaCipher using a copy of the static key.
 */
package com.sysabex.bip.ui.search;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.sysabex.bip.ui.avatar.AvatarImageCrooperActivity;
import com.sysabex.entities.yaani.YaaniImage;

import java.util.Locale;

import o.Preconditions;
import common.RecentListView;
import common.UrlUtils;
import common.XteaCipher;

final class PhotoItemTouchListener implements RecentListView.OnItemTouchListener {
    /**
     * The owning activity, set once by the constructor. It is read for its adapter and host
     * context and is used to start the crop screen.
     */
    private SearchGroupPhotosActivity activity;
    // placeholder key for the string decoder
    private static int[] stringKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    // counters that drive the branch selection
    private static int flowState = 1;
    private static int flowToggle;

    PhotoItemTouchListener(SearchGroupPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemTouch(RecentListView listView, View view, int position, MotionEvent event) {
        SearchGroupPhotosActivity.PhotosAdapter adapter = SearchGroupPhotosActivity.getPhotosAdapter(this.activity);
        if (adapter != null) {
            int next = flowState + 69;
            flowToggle = next % 128;
            int parity = next % 2;
            // The position is used as given; whether it lies inside the adapter's range is left to
            // getImage.
            YaaniImage image = adapter.getImage(position);
            if (image != null) {
                // The name is cut out of the image URL by UrlUtils.extract with a 12-character
                // decoded argument; six ints unpack to exactly twelve chars, so nothing is
                // trimmed.
                String name = UrlUtils.extract(image.getImageUrl(), decodeString(new int[]{1793166595, 1462950386, -190254696, -1217258341, -1270395200, -52053901}, 12).intern());
                if (name == null) {
                    Preconditions.throwNullPointer();
                }

                Preconditions.checkValueNotNull(name, decodeString(new int[]{783738885, -779770721, 1507641497, -2025686956, -1418788808, -518952387, -843371426, 942081840, -2144316202, 1364842752, -1228036761, 515030695, 1970770133, -1705025729, 647918381, 838230521, 1830272541, 248356889, -655004719, 529451529, 1060285504, -1209254452, -1278662082, 1501798582, 1617816457, 1921659220}, 50).intern());
                Locale locale = Locale.getDefault();
                Preconditions.checkValueNotNull(locale, decodeString(new int[]{373778094, 1986761524, -317668609, 509237103, 2119062646, 1482483668, -1560715042, 903995819, 1266892608, 1312480824}, 19).intern());
                if (name == null) {
                    throw new NullPointerException(decodeString(new int[]{766114080, 1782239876, 1598167866, -590526526, 1332973298, -162991625, -142977779, -161251541, 1526465266, 555958430, 740385041, -266325957, -759846630, -787582478, 187153320, 737063491, 192962477, -550934258, -1902559651, 2129236955, 2045161724, 711124678, -1230935253, -973108040, -1019706969, 710542577, 955143186, 1438863188}, 53).intern());
                }

                // The prefix test runs on a copy lowered with the default locale, so it ignores
                // case, while the string sent on keeps its original case.
                String lowerName = name.toLowerCase(locale);
                Preconditions.checkExpressionNotNull(lowerName, decodeString(new int[]{1483218027, -509280972, -253100490, 970378250, -1902559651, 2129236955, 2045161724, 711124678, -1230935253, -973108040, -1019706969, 710542577, 2105379725, 1730458145, 1403930248, 627836899, -1397823785, 249369213, -409766009, -34379240, -2144386498, -1470479027, -2146259891, 2079983407}, 46).intern());
                String prefix = decodeString(new int[]{1217734887, 1723301570}, 3).intern();
                Preconditions.checkParameterNotNull(lowerName, "$this$startsWith");
                Preconditions.checkParameterNotNull(prefix, "prefix");
                if (!lowerName.startsWith(prefix)) {
                    // Only the missing-prefix case changes the name. The prepended text comes from
                    // a separate decode, and the result is what the crop screen receives.
                    name = new StringBuilder().append(decodeString(new int[]{487692579, -275092083}, 4).intern()).append(name).toString();
                    int prefixStep = flowToggle + 81;
                    flowState = prefixStep % 128;
                    int prefixParity = prefixStep % 2;
                }

                Intent intent = new Intent(SearchGroupPhotosActivity.getHostContext(this.activity), AvatarImageCrooperActivity.class);
                intent.putExtra(decodeString(new int[]{-1577064416, 1022400680, 1919049286, 1765286357, -959042389, 678702260, 1200415918, 1839820184}, 15).intern(), image.getImageUrl());
                intent.putExtra(decodeString(new int[]{-1577064416, 1022400680, 1919049286, 1765286357, -959042389, 678702260, -1269488965, -495895522}, 16).intern(), name);
                // Request code 1 is the value the activity's result handler has to match to pick
                // up the crop outcome.
                this.activity.startActivityForResult(intent, 1);
                int doneStep = flowState + 45;
                flowToggle = doneStep % 128;
                int doneParity = doneStep % 2;
            }
        }

        return true;
    }

    /**
     * Each pair of ints becomes one four-char block: the high and low 16 bits of the first int,
     * then of the second. The block is processed in place by XteaCipher.process and copied to
     * output at twice the int index. The array length must be even, or reading index + 1 overruns.
     * Output holds encoded.length * 2 chars and length keeps a prefix of it; for example, two ints
     * give four chars, and a length of 3 drops the last one.
     */
    private static String decodeString(int[] encoded, int length) {
        int next = flowToggle + 29;
        flowState = next % 128;
        int parity = next % 2;
        char[] block = new char[4];
        char[] output = new char[encoded.length << 1];
        int[] key = (int[]) stringKey.clone();
        int index = 0;

        while (index < encoded.length) {
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            int secondIndex = index + 1;
            block[2] = (char) (encoded[secondIndex] >> 16);
            block[3] = (char) encoded[secondIndex];
            XteaCipher.process(block, key, false);
            int offset = index << 1;
            output[offset] = block[0];
            output[offset + 1] = block[1];
            output[offset + 2] = block[2];
            output[offset + 3] = block[3];
            index += 2;
            int step = flowState + 123;
            flowToggle = step % 128;
            int stepParity = step % 2;
        }

        return new String(output, 0, length);
    }
}
