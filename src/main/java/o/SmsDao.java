package o;

/** The older SMS database's DAO type (com.sysabex.bip.sms.dboperations.SmsDatabase); no caller reads through it. */
public abstract class SmsDao {
}
