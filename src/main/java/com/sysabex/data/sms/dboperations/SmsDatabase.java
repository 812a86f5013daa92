/*
 * Gives the app one shared Room database holding the blocked_sms entity, created lazily on first
 * request.
 */
package com.sysabex.data.sms.dboperations;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {BlockedSms.class}, version = 1)
public abstract class SmsDatabase extends RoomDatabase {

  public abstract BlockedSmsDao blockedSmsDao();

  public static SmsDatabase instance;

  // Synchronized so two threads racing on first use cannot build two databases; the application
  // context is used so a passed-in activity is not held.
  public static synchronized SmsDatabase getInstance(Context context) {
    if (instance == null) {
      instance =
          Room.databaseBuilder(context.getApplicationContext(), SmsDatabase.class, "sms_db").build();
    }
    return instance;
  }
}
