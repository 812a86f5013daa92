package com.sysabex.bip.image;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of image_meta_datas: an image's size, thumbnail and file, by its message id (bipId). */
@Entity(tableName = "image_meta_datas")
public class ImageMetaDataEntity {
    @PrimaryKey
    @NonNull
    public String bipId = "";
    public int width;
    public int height;
    public String thumb;
    public String imagePath;
    public long imageId;
}
