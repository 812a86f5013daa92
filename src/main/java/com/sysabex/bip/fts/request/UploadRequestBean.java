/*
 * Metadata sent with an uploaded file. It holds a new transaction id, the receiver, group and
 * avatar flags and a one-letter file type. When an avatar owner is given, it also holds that
 * owner's bare alias with a salt appended, as a lowercase MD5 hex string. Both constructors fill
 * the same fields. The six-argument one also reduces the receiver to its bare alias.
 */
package com.sysabex.bip.fts.request;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.ExceptionLogger;
import unnamed.TransactionIdGenerator;

public class UploadRequestBean {
    String txnid;
    String avatarOwner;
    String receiver;
    boolean isGroup;
    boolean isAvatar;
    String fileType;

    /**
     * One-letter codes for the fileType field; CAPS shares the photo code.
     */
    public static class UploadFileType {
        public static String VIDEO = "V";
        public static String AUDIO = "A";
        public static String PHOTO = "P";
        public static String DOCUMENT = "D";
        public static String CAPS = PHOTO;
    }


    public UploadRequestBean(String avatarOwner, String receiver, boolean isGroup, boolean isAvatar, String fileType) {
        this.txnid = TransactionIdGenerator.getInstance().newTransactionId();
        if (avatarOwner != null) {
            this.avatarOwner = md5(getBareAlias(avatarOwner) + "YOUR_AVATAR_OWNER_SALT");
        }
        this.receiver = receiver;
        this.isGroup = isGroup;
        this.isAvatar = isAvatar;
        this.fileType = fileType;
    }

    public UploadRequestBean(String avatarOwner, String receiver, boolean isGroup, boolean isAvatar, String fileType, boolean isAvatarFile) {
        this.txnid = TransactionIdGenerator.getInstance().newTransactionId();
        if (avatarOwner != null) {
            this.avatarOwner = md5(getBareAlias(avatarOwner) + "YOUR_AVATAR_OWNER_SALT");
        }
        this.receiver = getBareAlias(receiver);
        this.isGroup = isGroup;
        this.isAvatar = isAvatar;
        this.fileType = fileType;
    }

    private String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte[] digest = md.digest();
            StringBuilder hex = new StringBuilder();
            // Each byte widens to a signed int, so masking with 0xFF gives 0 to 255. Left-padding
            // to two digits keeps the result at 32 hex characters: byte -1 gives "ff" and byte 10
            // gives "0a".
            for (int b : digest) {
                String partHex = Integer.toHexString(b & 0xFF);
                while (partHex.length() < 2) {
                    partHex = "0" + partHex;
                }
                hex.append(partHex);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            ExceptionLogger.log(e);
            return "";
        }
    }

    protected String getBareAlias(String alias) {
        if (alias == null) {
            return alias;
        }
        // Keeps the text before the first @ and lowercases it, so "Ann@host" becomes "ann". A
        // string with no @ is only lowercased.
        return alias.split("\\@")[0].toLowerCase();
    }

    @Override
    public String toString() {
        return "[" +
                "txnId:" + txnid +
                ", avatarOwner:" + avatarOwner +
                ", receiver:" + receiver +
                ", isGroup:" + isGroup +
                ", isAvatar:" + isAvatar +
                ", fileType:" + fileType +
                "]";
    }
}
