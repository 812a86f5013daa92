package common

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.sysabex.entities.settings.model.CallSettingsResponse
import com.sysabex.entities.sql.SipAccountEntity
import com.sysabex.voip.CoreProvider
import org.linphone.core.CallParams

/** Whether the user has a SIP account switched on. */
interface AccountStatusProvider {
    fun hasEnabledAccount(): Boolean
}

/** The VoIP services the server's configuration turns on (all off until it does). */
object VoipFeatureFlags {
    @JvmField var app2NetImsSupported = false
    @JvmField var app2NetImsActive = false
    @JvmField var secondNumberSupported = false
    @JvmField var globalSecondNumberSupported = false
}

/** The call settings the server keeps for the user (SipAccountManager holds it; it asks nothing of it). */
class SettingPresenter

/** Hears a call-settings request to the server. */
interface CallSettingsCallback {
    fun onRequestStarted()
    fun onRequestFinished()
    fun onSuccess(callSettingsResponse: CallSettingsResponse)
    fun onError(throwable: Throwable)
}

/** The SIP account type a call carries (a header this tree does not name: no call carries one, 0). */
object CallParamsHelper {
    @JvmStatic
    fun getAccountType(params: CallParams?): Int = 0

    /** The type of line a call comes in on (the account type it carries). */
    @JvmStatic
    fun getCallType(params: CallParams?): Int = getAccountType(params)
}

/** Registers and unregisters the user's SIP accounts with the engine. */
class SipRegistrar private constructor() {
    fun registerAccount(context: Context, account: SipAccountEntity) {
        CoreProvider.getInstance().start(context)
        CoreProvider.getInstance().register(account.number.orEmpty(), account.password.orEmpty(), account.domain.orEmpty())
    }

    fun unregisterAccount(account: SipAccountEntity) {
        CoreProvider.getInstance().unregister(account.number.orEmpty())
    }

    companion object {
        private val instance = SipRegistrar()

        @JvmStatic
        fun getInstance(): SipRegistrar = instance
    }
}

/** The user's SIP accounts, one row each, in their own database (sip_accounts.db). */
object SipAccountDatabase {
    private const val TABLE = "sip_accounts"

    private class Helper(context: Context) : SQLiteOpenHelper(context, "sip_accounts.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, domain TEXT, " +
                "password TEXT, enabled INTEGER, user_id TEXT, service TEXT, status TEXT, reason TEXT, UNIQUE(number, domain))")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }

    @Volatile private var helper: Helper? = null

    private fun db(context: Context): SQLiteDatabase =
        (helper ?: synchronized(this) { helper ?: Helper(context.applicationContext).also { helper = it } }).writableDatabase

    private fun values(account: SipAccountEntity) = ContentValues().apply {
        put("number", account.number); put("domain", account.domain); put("password", account.password)
        put("enabled", if (account.isEnabled) 1 else 0); put("user_id", account.userId)
        put("service", account.service?.name); put("status", account.status); put("reason", account.reason)
    }

    @JvmStatic
    fun queryAccounts(context: Context): Cursor = db(context).query(TABLE, null, null, null, null, null, "_id")

    /** Stores the account; 0 when it is stored, -1 when it is not. */
    @JvmStatic
    fun insertAccount(context: Context, account: SipAccountEntity): Int =
        if (db(context).insert(TABLE, null, values(account)) >= 0) 0 else -1

    /** Changes the stored account of that number and domain; how many rows changed. */
    @JvmStatic
    fun updateAccount(context: Context, account: SipAccountEntity): Int =
        db(context).update(TABLE, values(account), "number = ? AND domain = ?", arrayOf(account.number, account.domain))

    /** The account's SIP address. */
    @JvmStatic
    fun getAccountUri(context: Context, account: SipAccountEntity): String = "sip:${account.number}@${account.domain}"
}
