/*
 * Enum of font choices: Helvetica plus MuseoSans at weights 100 to 900, each upright and italic.
 */
package com.galrator.utils

enum class PSDKFont {
        HELVETICA,
        MUSEOSANS_100,
        MUSEOSANS_100_ITALIC,
        MUSEOSANS_300,
        MUSEOSANS_300_ITALIC,
        MUSEOSANS_500,
        MUSEOSANS_500_ITALIC,
        MUSEOSANS_700,
        MUSEOSANS_700_ITALIC,
        MUSEOSANS_900,
        MUSEOSANS_900_ITALIC;
    }
