package com.sysabex.bip.data

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * The app database, opened once per process. Each feature creates its own tables; the helper only owns the file.
 */
class BipDatabaseHelper private constructor(context: Context) {

    private val helper: SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context)
            .name(DATABASE_NAME)
            .callback(object : SupportSQLiteOpenHelper.Callback(DATABASE_VERSION) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    // messages: the columns the message projections read (ContentProviderHelperProjectionForMsgChUsers)
                    db.execSQL(
                        "CREATE TABLE IF NOT EXISTS messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid TEXT UNIQUE, " +
                            "date INTEGER, direction INTEGER, companion_jid TEXT, message_body TEXT, extra_a TEXT, " +
                            "extra_b TEXT, fts_percent INTEGER, status INTEGER, message_type INTEGER, group_jid TEXT, " +
                            "context INTEGER, media_ratio REAL, is_secret INTEGER DEFAULT 0, is_displayed INTEGER DEFAULT 0, " +
                            "starred_value INTEGER, size INTEGER, secret_countdown_step INTEGER DEFAULT 0, " +
                            "replied_message_xml TEXT, caption TEXT, mention TEXT, displayed_date INTEGER, " +
                            "channel_view_count INTEGER, translate_is_shown INTEGER, translated_by TEXT, " +
                            "translate_from TEXT, translate_to TEXT, translate_message TEXT, forwarded INTEGER, " +
                            "options TEXT, media_state INTEGER, source INTEGER, timestamp INTEGER, " +
                            "grouped_media_id TEXT, text_style TEXT, submit_time TEXT, reactions TEXT, user_alias TEXT, service_alias TEXT, " +
                            "quoted_message_xml TEXT)"
                    )
                    // conversations: one row per chat, the columns the conversation lists read (ConversationProjection)
                    db.execSQL(
                        "CREATE TABLE IF NOT EXISTS conversations (_id INTEGER PRIMARY KEY AUTOINCREMENT, jid TEXT UNIQUE, " +
                            "alias TEXT, avatar_url TEXT, date INTEGER, context INTEGER DEFAULT 0, unread_msg_count INTEGER DEFAULT 0, " +
                            "last_message TEXT, last_message_direction INTEGER, last_message_type INTEGER, last_message_pid TEXT, " +
                            "last_message_sender_jid TEXT, last_message_sender_alias TEXT, delivery_state INTEGER DEFAULT 0, " +
                            "is_blocked INTEGER DEFAULT 0, is_tims_context INTEGER DEFAULT 0, is_secret INTEGER DEFAULT 0, " +
                            "is_service_active INTEGER DEFAULT 0, is_service_registered INTEGER DEFAULT 0, " +
                            "is_service_subscriptable INTEGER DEFAULT 0, is_service_visible INTEGER DEFAULT 0, " +
                            "is_service_demo_account INTEGER DEFAULT 0, images TEXT, extra_a TEXT, pinned_date INTEGER DEFAULT 0, " +
                            "muted_till INTEGER DEFAULT 0, draft_message TEXT, mention TEXT, is_broadcast_list INTEGER DEFAULT 0, " +
                            "allow_only_admins INTEGER DEFAULT 0, edit_info_all_participant INTEGER DEFAULT 0, " +
                            "is_ptt_enabled INTEGER DEFAULT 0, is_group_ptt_muted INTEGER DEFAULT 1, options INTEGER DEFAULT 0, " +
                            "is_archived INTEGER DEFAULT 0)"
                    )
                    // each stored message (sent or received) makes its chat's row current unless the row holds a newer one: the chat is the group, else the partner
                    db.execSQL(
                        "CREATE TRIGGER IF NOT EXISTS message_to_conversation AFTER INSERT ON messages " +
                            "WHEN COALESCE(NEW.group_jid, NEW.companion_jid) IS NOT NULL BEGIN " +
                            "INSERT OR IGNORE INTO conversations (jid) VALUES (COALESCE(NEW.group_jid, NEW.companion_jid)); " +
                            "UPDATE conversations SET unread_msg_count = unread_msg_count + (NEW.direction = 0) " +
                            "WHERE jid = COALESCE(NEW.group_jid, NEW.companion_jid); " +
                            "UPDATE conversations SET date = NEW.date, last_message = NEW.message_body, " +
                            "last_message_type = NEW.message_type, last_message_direction = NEW.direction, " +
                            "last_message_pid = NEW.pid, last_message_sender_jid = NEW.companion_jid " +
                            "WHERE jid = COALESCE(NEW.group_jid, NEW.companion_jid) AND (date IS NULL OR NEW.date >= date); END"
                    )
                    // contacts: the address book as the contact lists read it (ContactsFragment.CONTACT_PROJECTION)
                    db.execSQL(
                        "CREATE TABLE IF NOT EXISTS contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, jid TEXT UNIQUE, " +
                            "avatar_url TEXT, alias TEXT, alias_lowercase TEXT, is_tims_user INTEGER DEFAULT 0, is_blocked INTEGER DEFAULT 0, " +
                            "status_message TEXT, phone TEXT, raw_phone TEXT, contact_id INTEGER DEFAULT -1, raw_id INTEGER DEFAULT -1, " +
                            "is_favorite INTEGER DEFAULT -1, nickname TEXT, photo_file_id INTEGER DEFAULT -1, " +
                            "should_save_media INTEGER DEFAULT 0, muted_till INTEGER DEFAULT 0)"
                    )
                    // call_history: one row per call, the columns the call-history list reads (NewCallHistoryProjection)
                    db.execSQL(
                        "CREATE TABLE IF NOT EXISTS call_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid TEXT UNIQUE, " +
                            "history_jid TEXT, room_name TEXT, subject TEXT, date INTEGER, duration INTEGER, user_Alias TEXT, " +
                            "is_blocked INTEGER DEFAULT 0, is_tims_user INTEGER DEFAULT 0, is_displayed INTEGER DEFAULT 0, " +
                            "callType TEXT, avatar_url TEXT, call_state TEXT, jwtexpire INTEGER DEFAULT 0, token TEXT, " +
                            "participants TEXT, direction INTEGER, message_type INTEGER, raw_number TEXT, status TEXT, " +
                            "android_raw_contact_id INTEGER DEFAULT -1, domain TEXT, alias_init TEXT)"
                    )
                    // group_participants, listened_audio_message, live_location_update: the columns their DAOs name
                    // (data.dao.impl GroupParticipantDaoImpl, ListenedAudioMessageDaoIml, LiveLocationUpdateDaoImpl)
                    db.execSQL("CREATE TABLE IF NOT EXISTS group_participants (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "group_jid TEXT, user_jid TEXT)")
                    // multiparty_participants: who is in each group's call (status START while in it; unnamed.ContentUris.Participants)
                    db.execSQL("CREATE TABLE IF NOT EXISTS multiparty_participants (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "group_jid TEXT, user_jid TEXT, status TEXT)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS listened_audio_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "pid TEXT, jid TEXT, time INTEGER)")
                    // services: the SAAC services as ServiceDatabaseEntity and DiscoverProvider name their columns, with the
                    // order, hero and category columns the services screens read (SAACServiceGridActivity's projection)
                    db.execSQL("CREATE TABLE IF NOT EXISTS services (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "service_id INTEGER UNIQUE, service_jid TEXT, service_name TEXT, search_name TEXT, description TEXT, " +
                        "service_icon TEXT, service_version INTEGER DEFAULT 0, service_def_msg TEXT, content_url TEXT, " +
                        "is_blocked INTEGER DEFAULT 0, service_muted_till_server_ts INTEGER DEFAULT 0, " +
                        "is_service_active INTEGER DEFAULT 0, is_service_visible INTEGER DEFAULT 0, " +
                        "is_service_registered INTEGER DEFAULT 0, is_service_subscriptable INTEGER DEFAULT 0, " +
                        "is_service_searchable INTEGER DEFAULT 0, is_service_demo_account INTEGER DEFAULT 0, " +
                        "is_service_allowed_buzz INTEGER DEFAULT 0, service_updated_at INTEGER DEFAULT 0, " +
                        "service_order INTEGER DEFAULT 0, service_hero_image_url TEXT, service_hero_order INTEGER DEFAULT 0, " +
                        "service_new_order INTEGER DEFAULT 0, service_trend_order INTEGER DEFAULT 0, service_cat_ids TEXT, " +
                        // the older services list's columns (ServicesContactsActivity, MergedContactsAdapter)
                        "unread_msg_count INTEGER DEFAULT 0, return_jid TEXT, is_vcard_not_fetched INTEGER DEFAULT 0, avatar TEXT)")
                    // that list's picture (avatar) is the service's icon
                    db.execSQL("CREATE TRIGGER IF NOT EXISTS service_avatar_insert AFTER INSERT ON services BEGIN " +
                        "UPDATE services SET avatar = NEW.service_icon WHERE _id = NEW._id; END")
                    db.execSQL("CREATE TRIGGER IF NOT EXISTS service_avatar_update AFTER UPDATE OF service_icon ON services BEGIN " +
                        "UPDATE services SET avatar = NEW.service_icon WHERE _id = NEW._id; END")
                    // service_categories: the SAAC service categories as the category list reads them (SaacFragSearchCategoryGroups)
                    db.execSQL("CREATE TABLE IF NOT EXISTS service_categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "service_cat_id INTEGER, service_cat_locale TEXT, service_cat_name TEXT, " +
                        "service_cat_order INTEGER DEFAULT 0, service_cat_is_active INTEGER DEFAULT 0)")
                    // heroes: the services tabs' hero banners, as the discover store's heroes table has them
                    db.execSQL("CREATE TABLE IF NOT EXISTS heroes (heroid INTEGER PRIMARY KEY AUTOINCREMENT, herourl TEXT, " +
                        "directurl TEXT, version INTEGER, name TEXT)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS live_location_update (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "session_id TEXT, latitude REAL, longitude REAL, accuracy REAL, time INTEGER)")
                    // reactions: emoji reactions on messages (message_id: the message's packet id; the user's own ones are
                    // what the reaction sheets offer to take back)
                    db.execSQL("CREATE TABLE IF NOT EXISTS reactions (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid TEXT, " +
                        "message_id TEXT, user_jid TEXT, emoji TEXT, timestamp INTEGER, status INTEGER)")
                    // statuses: the stories, as the story store's columns name them (state and media type as their texts)
                    db.execSQL("CREATE TABLE IF NOT EXISTS statuses (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "status_media_type TEXT, owner_id TEXT, local_uri TEXT, remote_uri TEXT, timestamp INTEGER, " +
                        "status_state TEXT, pid TEXT UNIQUE, sent_time INTEGER, caption TEXT, video_edit_info TEXT, " +
                        "thumbnail TEXT, removal_time INTEGER)")
                    // the likes and reactions on stories (pid: the story's packet id; one that names no stored story is
                    // refused as a constraint), the stories this user liked, and the delivery states of sent messages
                    // (a story's viewers)
                    db.execSQL("CREATE TABLE IF NOT EXISTS story_likes (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid TEXT, " +
                        "jid TEXT, timestamp INTEGER, UNIQUE (pid, jid))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS story_reactions (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid TEXT, " +
                        "jid TEXT, reaction TEXT, timestamp INTEGER, message_pid TEXT, sent_time INTEGER)")
                    for (table in listOf("story_likes", "story_reactions")) {
                        db.execSQL("CREATE TRIGGER IF NOT EXISTS ${table}_story BEFORE INSERT ON $table " +
                            "WHEN NOT EXISTS (SELECT 1 FROM statuses WHERE pid = NEW.pid) " +
                            "BEGIN SELECT RAISE(ABORT, 'no such story'); END")
                    }
                    db.execSQL("CREATE TABLE IF NOT EXISTS liked_stories (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "story_pid TEXT UNIQUE, message_pid TEXT, sent_time INTEGER)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS delivery_states (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid TEXT, " +
                        "ds_jid TEXT, ds_state INTEGER, deliver_date INTEGER, display_date INTEGER, UNIQUE (pid, ds_jid))")
                    // message_xml: a message's XML as it came (the restore keeps one row a restored message);
                    // media_info: the cloud store's media files (keys and hashes as Base64), one row a url
                    db.execSQL("CREATE TABLE IF NOT EXISTS message_xml (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "xml_pid TEXT, xml_group_jid TEXT, xml_content TEXT)")
                    // unprocessed_xmpp_messages: stanzas held back while a backup is restored (their XML, in order)
                    db.execSQL("CREATE TABLE IF NOT EXISTS unprocessed_xmpp_messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, xml TEXT)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS media_info (url TEXT PRIMARY KEY, enc_key TEXT, " +
                        "hmac_key TEXT, file_hash TEXT, thumb_url TEXT, thumb_hash TEXT)")
                }
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            })
            .build()
    )

    val writableDatabase: SupportSQLiteDatabase get() = helper.writableDatabase

    val readableDatabase: SupportSQLiteDatabase get() = helper.readableDatabase

    companion object {
        const val DATABASE_NAME = "bip.db"
        const val DATABASE_VERSION = 1

        @Volatile
        private var instance: BipDatabaseHelper? = null

        @JvmStatic
        fun getInstance(context: Context): BipDatabaseHelper = instance ?: synchronized(this) {
            instance ?: BipDatabaseHelper(context.applicationContext).also { instance = it }
        }
    }
}
