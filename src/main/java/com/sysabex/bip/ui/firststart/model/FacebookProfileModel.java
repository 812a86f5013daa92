/*
 * Serializable holder for profile fields, with the picture nested as picture, then data, then url
 * plus a silhouette flag; its inner classes are non-static, so each instance keeps a reference to
 * its enclosing object.
 */
package com.sysabex.bip.ui.firststart.model;

import java.io.Serializable;

public class FacebookProfileModel implements Serializable {

    public String email;
    public String name;
    public long id;
    public String birthday;
    public String gender;

    public FBPicture picture;

    public class FBPicture implements Serializable{
        public FBPictureData data;

    }
    public class FBPictureData implements Serializable{
        public boolean is_silhouette;
        public String url;

    }

}
