/*
 * Each constant carries its transformation string in value, in algorithm/mode/padding form, so
 * callers pass value rather than the constant name.
 */
package com.telmevo.easycrypt.symmetric;

/**
 * Allowed cipher transformations for symmetric encryption.
 */

public enum ECSymmetricTransformations {

    AES_CTR_NoPadding("AES/CTR/NoPadding"),
    AES_CBC_PKCS7Padding("AES/CBC/PKCS7Padding");

    public final String value;

    ECSymmetricTransformations(String value) {
        this.value = value;
    }
}
