/*
 * Wraps the list of wallpaper entities in a response, keeping the list reference the caller
 * passed.
 */
package com.sysabex.entities.Fts.response;

import com.sysabex.entities.Fts.model.WallpaperEntity;

import java.util.List;

public class WallpaperResponseBean {

    public List<WallpaperEntity> wallpapers;

    public WallpaperResponseBean(List<WallpaperEntity> wallpaperAppImages) {
        this.wallpapers = wallpaperAppImages;
    }
}
