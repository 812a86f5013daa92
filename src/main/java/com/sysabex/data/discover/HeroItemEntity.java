package com.sysabex.data.discover;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of heroes (DiscoverMigration, HeroEntityAddNameMigration): a discover banner. */
@Entity(tableName = "heroes")
public class HeroItemEntity {
    @PrimaryKey(autoGenerate = true)
    public Integer heroid;
    public String herourl;
    public String directurl;
    public Integer version;
    public String name;

    public String getHerourl() {
        return herourl;
    }
}
