/*
 * Declares a Room database of ten entity tables at schema version 14. Older schemas from version
 * 10 upgrade through chained automatic migrations, one step per version. A generated subclass
 * supplies the abstract DAO getters. Callers get the shared database through the synchronized
 * static getInstance, which passes the context to the companion object.
 */
package com.sysabex.data;

import android.content.Context;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.DeleteTable;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sysabex.data.dao.CallUiEvent;
import com.sysabex.data.dao.OfflineListenedAudioDao;
import com.sysabex.data.dao.TimePickedListener;
import com.sysabex.data.discover.AdjustTokenEntity;
import com.sysabex.data.discover.DiscoverDao;
import com.sysabex.data.discover.DiscoverViewEntity;
import com.sysabex.data.discover.HeroItemEntity;
import com.sysabex.data.discover.ServiceEntity;
import com.sysabex.data.emergency.EmergencyDao;
import com.sysabex.data.emergency.EmergencyEntity;
import com.sysabex.data.entities.InAppPurchaseServiceDbEntity;
import com.sysabex.data.entities.OfflineListenedAudioMessageEntity;
import com.sysabex.data.entities.UnprocessedXmppMessageEntity;
import com.sysabex.data.gcm.GcmDao;
import com.sysabex.data.gcm.GcmEntity;

/**
 * The version must equal the last migration's target. Each from/to pair moves one step, so a
 * version 10 database runs all four steps in turn to reach 14.
 */
@Database(autoMigrations = {@androidx.room.AutoMigration(from = 10, to = 11), @AutoMigration(from = 11, spec = TimsRoomDatabase.DropConferenceTableMigration.class, to = 12), @androidx.room.AutoMigration(from = 12, to = 13), @androidx.room.AutoMigration(from = 13, to = 14)}, entities = {PushPacketEntity.class, GcmEntity.class, EmergencyEntity.class, DiscoverViewEntity.class, HeroItemEntity.class, ServiceEntity.class, AdjustTokenEntity.class, UnprocessedXmppMessageEntity.class, OfflineListenedAudioMessageEntity.class, InAppPurchaseServiceDbEntity.class}, version = 14)
public abstract class TimsRoomDatabase extends RoomDatabase {
    public static volatile TimsRoomDatabase instance;
    public static final VideoItemsCollector companion = new VideoItemsCollector();

    // Room removes conference_rooms during the 11 to 12 step only because this spec declares the
    // deletion. onPostMigrate adds nothing beyond the interface default.
    @DeleteTable(tableName = "conference_rooms")
    public static final class DropConferenceTableMigration implements AutoMigrationSpec {
        @Override // androidx.room.migration.AutoMigrationSpec
        public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            AutoMigrationSpec.super.onPostMigrate(supportSQLiteDatabase);
        }
    }

    public abstract TimePickedListener getConferenceDao();

    public abstract DiscoverDao getDiscoverDao();

    public abstract EmergencyDao getEmergencyDao();

    public abstract CallUiEvent getHeroDao();

    public abstract GcmDao getGcmDao();

    public abstract GalleryItemMapper getPushPacketDao();

    public abstract OfflineListenedAudioDao getRoomDao();

    // Because this method is static and synchronized, concurrent first calls lock on the class, so
    // only one thread at a time enters the companion lookup.
    public static final synchronized TimsRoomDatabase getInstance(Context context) {
        return companion.getInstance(context);
    }
}
