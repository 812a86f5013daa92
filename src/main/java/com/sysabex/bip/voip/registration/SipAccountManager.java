/*
 * Keeps the device's SIP accounts. It reads them once from SipAccountDatabase into a cached list,
 * answers lookups by service, or by number and domain, from that list, and writes changes back
 * through the database. Every add or update clears the cache, so the next lookup reads the rows
 * again. Enabling or disabling either second-number account stores a flag for that variant and
 * registers or unregisters the account with SipRegistrar, and isAccountEnabled combines that flag
 * with the stored user id and the feature flags. Static helpers classify a linphone Call by the
 * account type in its remote parameters or by CallManager.audioRouteId.
 */
package com.sysabex.bip.voip.registration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.sql.SipAccountEntity;

import dagger.Lazy;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import com.sysabex.bip.logger.AppLogger;
import common.SipRegistrar;
import com.sysabex.biputil.CursorUtils;
import o.PreferenceStore;
import common.SipAccountDatabase;
import o.PreferenceStore2;
import o.StringFormatter;
import common.SettingPresenter;
import common.CallParamsHelper;
import common.VoipFeatureFlags;
import common.AccountStatusProvider;
import javax.inject.Inject;

import org.linphone.core.Call;

public class SipAccountManager implements AccountStatusProvider
{

    /**
     * These service codes are shared by the call-type checks and resetStoredCallFlag.
     * serviceFromCode uses the same numbers as literals, so a change here must be made there too.
     */
    private static final int SERVICE_CODE_NET_APP2NETIMS = 34;
    private static final int SERVICE_CODE_NET_BIP_EV_GLOBAL =50;
    private static final int SERVICE_CODE_NET_SECOND_NUMBER =51;
    private static final int SERVICE_CODE_NET_SECOND_NUMBER_GLOBAL =53;
    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully constructed instance.
     */
    private static volatile SipAccountManager sharedInstance;
    /**
     * decodeString reads this character table and the key below it. Both are set once in the
     * static block, before any call can reach decodeString.
     */
    private static char[] encodedChars;
    private static long decodeKey;
    /**
     * Null means the accounts are not loaded yet or were invalidated. addAccount, updateAccount,
     * saveAccount and logAccountUri set it back to null, and loadAccounts fills it again. The
     * field is public and loadAccounts returns this same list object, so a caller that changes the
     * returned list changes the cache.
     */
    public List<SipAccountEntity> cachedAccounts=null;


    /**
     * This is filled by the inject call in the constructor. Lazy defers building the presenter
     * until get() is called.
     */
    @Inject
    public Lazy<SettingPresenter> settingPresenter;

    static {
        try {
            char[] chars = new char[610];
            // Each char is built from two bytes in big-endian order, which is the ByteBuffer
            // default, so 610 chars need 1220 bytes.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 610);
            encodedChars = chars;
            decodeKey = 1508655856214775906L;
        } catch (Throwable thrown) {
            // Any failure is rethrown unchanged through sneakyThrow, so it escapes the static
            // initializer without a checked-exception clause, and class initialization fails.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The constructor is private, so instances come only from getInstance. Injection casts the
     * application context to BipApplication, so any other context type makes the cast throw
     * ClassCastException.
     */
    private SipAccountManager(){
        ((BipApplication) BipApplication.getAppContext()).getApplicationComponent().inject(this);
    }

    public static SipAccountManager getInstance(){
        // The outer check skips the lock once the instance exists. The inner check, taken under
        // the lock, stops two threads that both saw null from each creating an instance.
        if(sharedInstance==null){
            synchronized (SipAccountManager.class){
                if(sharedInstance==null){
                    sharedInstance=new SipAccountManager();
                }
            }
        }
        return sharedInstance;
    }

    // Returns the cached accounts, or reads them from the database and caches them
    public final List<SipAccountEntity> loadAccounts(Context context) {
        // Until a write clears the cache, every call returns the same list object, even when that
        // list is empty.
        if (this.cachedAccounts != null) {
            return this.cachedAccounts;
        }
        AppLogger.instance.log(0, BIPLogSeverity.INFO, decodeString('\ub150', 17, 0).intern(), decodeString('\0', 17, 61).intern(), null);
        Cursor cursor = SipAccountDatabase.queryAccounts(context);
        List<SipAccountEntity> accountList = new ArrayList<>();
        // If the cursor has no first row, an empty list is still cached, so an empty table is not
        // queried again until the next write.
        if (CursorUtils.moveToFirst(cursor)) {
            boolean hasNext;
            do {
                try {
                    String number = cursor.getString(cursor.getColumnIndexOrThrow(decodeString('\ufe4a', 6, 78).intern()));
                    String domain = cursor.getString(cursor.getColumnIndexOrThrow(decodeString('\0', 6, 84).intern()));
                    String password = cursor.getString(cursor.getColumnIndexOrThrow(decodeString('\0', 8, 90).intern()));
                    int enabled = cursor.getInt(cursor.getColumnIndexOrThrow(decodeString('\0', 7, 98).intern()));
                    String userId = cursor.getString(cursor.getColumnIndexOrThrow(decodeString('\0', 6, 105).intern()));
                    String service = cursor.getString(cursor.getColumnIndexOrThrow(decodeString('\ua318', 7, 111).intern()));
                    String status = cursor.getString(cursor.getColumnIndexOrThrow(decodeString('\0', 6, 118).intern()));
                    String reason = cursor.getString(cursor.getColumnIndexOrThrow(decodeString('\ucd7b', 6, 124).intern()));
                    SipAccountEntity sipAccountEntity = new SipAccountEntity();
                    sipAccountEntity.setNumber(number);
                    sipAccountEntity.setDomain(domain);
                    sipAccountEntity.setPassword(password);
                    // The enabled column is read as an int, and only the value 1 maps to true. Any
                    // other value, such as 0 or 2, maps to false.
                    sipAccountEntity.setEnabled(enabled == 1);
                    sipAccountEntity.setUserId(userId);
                    // The stored service text is turned into a Service value by
                    // SipAccountEntity.Service.getEnum.
                    sipAccountEntity.setService(SipAccountEntity.Service.getEnum(service));
                    sipAccountEntity.setStatus(status);
                    sipAccountEntity.setReason(reason);
                    accountList.add(sipAccountEntity);
                    hasNext = cursor.moveToNext();
                } catch (Exception e) {
                    break;
                }
            } while (hasNext);
        }
        // The cursor is closed on every path, including after the break.
        CursorUtils.closeQuietly(cursor);
        this.cachedAccounts = accountList;
        return accountList;
    }

    /**
     * The cache is cleared before the insert, so the new row shows up on the next loadAccounts.
     * The id returned by the database is logged and passed back to the caller.
     */
    private int saveAccount(Context context, SipAccountEntity sipAccountEntity) {
        int id;
        this.cachedAccounts=null;
        id = SipAccountDatabase.insertAccount(context, sipAccountEntity);
        AppLogger.instance.log(0, BIPLogSeverity.INFO, decodeString('\ub150', 17, 0).intern(), decodeString('\u7db3', 28, 130).intern() + id, null);
        return id;
    }
    /**
     * The cache is cleared, and the account URI built by SipAccountDatabase is logged. This method
     * writes nothing to the database.
     */
    private void logAccountUri(Context context,SipAccountEntity sipAccountEntity) {
        this.cachedAccounts=null;
        AppLogger.instance.log(0, BIPLogSeverity.INFO, decodeString('\ub150', 17, 0).intern(), decodeString('\0', 19, 17).intern(), null);
        AppLogger.instance.log(0, BIPLogSeverity.INFO, decodeString('\ub150', 17, 0).intern(), decodeString('\0', 25, 36).intern() + SipAccountDatabase.getAccountUri(context,sipAccountEntity), null);
    }
    public final void addAccount(Context context, SipAccountEntity sipAccountEntity) {
        this.cachedAccounts=null;
        AppLogger.instance.log(0, BIPLogSeverity.INFO, decodeString('\ub150', 17, 0).intern(), decodeString('\0', 25, 158).intern(), null);
       // The account URI is logged only when saveAccount returns 0.
       if (saveAccount(context,sipAccountEntity)==0) {
           logAccountUri(context,sipAccountEntity);
        }
    }

    /**
     * The cache is cleared first so the updated row is read on the next lookup. The id returned by
     * updateAccount is only logged.
     */
    public final void updateAccount(Context context, SipAccountEntity sipAccountEntity) {
        this.cachedAccounts=null;
        int id;
        id = SipAccountDatabase.updateAccount(context, sipAccountEntity);
        AppLogger.instance.log(0, BIPLogSeverity.INFO, decodeString('\ub150', 17, 0).intern(), decodeString('\u0084', 30, 183).intern() + id, null);

    }

    /**
     * Linear scan of the loaded accounts. Number and domain are compared ignoring case, the first
     * account matching both wins, and null comes back when none matches. Each stored number must
     * be non-null, and the domain must be non-null wherever the number matches.
     */
    public final String findUserId( Context context,final String number,final String domain){
        List<SipAccountEntity> accountList;
        SipAccountEntity sipAccountEntity;
        accountList=loadAccounts(context);
        for (int i=0;i<accountList.size();i++){
            sipAccountEntity= accountList.get(i);
            if(sipAccountEntity.getNumber().equalsIgnoreCase(number)){
                if(sipAccountEntity.getDomain().equalsIgnoreCase(domain)){
                    return sipAccountEntity.getUserId();
                }
            }

        }
        return null;
    }


    /**
     * Returns the number of the first account, in cached order, whose service is the given one, or
     * null when there is none.
     */
    public final String getNumberForService(Context context,final SipAccountEntity.Service service){
        List<SipAccountEntity> accountList;
        SipAccountEntity sipAccountEntity;
        accountList=loadAccounts(context);
        for (int i=0;i<accountList.size();i++){
            sipAccountEntity= accountList.get(i);
            if(sipAccountEntity.getService()==service){
                return sipAccountEntity.getNumber();
            }

        }
        return null;
    }
    /**
     * Maps a numeric service code to a Service, for example 51 to SECONDNUMBER. Every other code,
     * including 42, which isStandardCall checks, gives null.
     */
    public static SipAccountEntity.Service serviceFromCode(final int code){
        if(code==34) return SipAccountEntity.Service.APP2NETIMS;
        if(code==50) return SipAccountEntity.Service.BIPEV;
        if(code==51) return SipAccountEntity.Service.SECONDNUMBER;
        if(code==53) return SipAccountEntity.Service.SECONDNUMBERGLOBAL;
        else return null;
    }
    /**
     * Returns the user id of the first account with the given service, or null. isAccountEnabled
     * uses this to require a stored user id.
     */
    public final String getUserIdForService(Context context,final SipAccountEntity.Service service){
        List<SipAccountEntity> accountList;
        SipAccountEntity sipAccountEntity;
        accountList=loadAccounts(context);
        for (int i=0;i<accountList.size();i++){
            sipAccountEntity= accountList.get(i);
            if(sipAccountEntity.getService()==service){
                return sipAccountEntity.getUserId();
            }

        }
        return null;
    }
    /**
     * For the four services named below, the first matching account decides the result: BIPEV
     * gives its number, and the other three give their user id. For any other service the loop
     * goes past every match and the method returns null.
     */
    public final String getAddressForService(Context context, SipAccountEntity.Service service){
        List<SipAccountEntity> accountList;
        SipAccountEntity sipAccountEntity;
        accountList=loadAccounts(context);
        for (int i=0;i<accountList.size();i++){
            sipAccountEntity= accountList.get(i);
            if(sipAccountEntity.getService()==service){
                if(service==SipAccountEntity.Service.SECONDNUMBER) return sipAccountEntity.getUserId();
                if(service==SipAccountEntity.Service.SECONDNUMBERGLOBAL) return sipAccountEntity.getUserId();
                if(service==SipAccountEntity.Service.BIPEV) return sipAccountEntity.getNumber();
                if(service==SipAccountEntity.Service.APP2NETIMS) return sipAccountEntity.getUserId();

            }

        }
        return null;
    }


    /**
     * Returns the domain of the first account with the given service, or null when none matches.
     */
    public final String getDomainForService(Context context, SipAccountEntity.Service service){
        List<SipAccountEntity> accountList;
        SipAccountEntity sipAccountEntity;
        accountList=loadAccounts(context);
        for (int i=0;i<accountList.size();i++){
            sipAccountEntity= accountList.get(i);
            if(sipAccountEntity.getService()==service){
                return sipAccountEntity.getDomain();
            }

        }
        return null;
    }


    /**
     * Loads the accounts (from the cache when present) and picks the first account with the given
     * service.
     */
    public final SipAccountEntity getAccountForService(Context context,SipAccountEntity.Service service){
        List<SipAccountEntity> accountList;
        accountList = loadAccounts(context);
        return findAccountByService(accountList,service);
    }

    /**
     * Returns the first account in list order whose service matches. An empty list or no match
     * gives null. Being static, it can also search lists other than the cache, as
     * getFilteredAccounts does.
     */
    public static SipAccountEntity findAccountByService(final List<SipAccountEntity> accountList, SipAccountEntity.Service service) {
        for (SipAccountEntity sipAccountEntity : accountList) {
            if(sipAccountEntity.getService()==service)
            {
                return sipAccountEntity;
            }
        }
        return null;
    }

    /**
     * A null call gives false. For an incoming call the account type is read from the remote
     * params; for any other direction CallManager.audioRouteId is compared instead. Only the value
     * 50 gives true.
     */
    public static boolean isIncomingCall(Call call){
        if (call == null){
            return false;
        }
        if(call.getDir() == Call.Dir.Incoming){
            int accountType = CallParamsHelper.getAccountType(call.getRemoteParams());
            if(accountType == SERVICE_CODE_NET_BIP_EV_GLOBAL) {
                return true;
            }
        }
        else if(CallManager.audioRouteId == SERVICE_CODE_NET_BIP_EV_GLOBAL){
            return true;
        }
        return false;
    }

    /**
     * The flag picks the code to match: 53 for a global SIM, 51 otherwise. For example, with the
     * flag set, an outgoing call while audioRouteId is 53 gives true, and an incoming call whose
     * remote account type is 51 gives false. A null call gives false.
     */
    public static boolean isCallOfType(Call call,boolean isGlobalSimCall){

        int remoteAccountType;
        int simCallType;
        boolean isSimCall=false;
        if(isGlobalSimCall){
            simCallType = SERVICE_CODE_NET_SECOND_NUMBER_GLOBAL;
        }
        else
            simCallType = SERVICE_CODE_NET_SECOND_NUMBER;
        if(call != null){
            if(call.getDir() == Call.Dir.Incoming){
                remoteAccountType = CallParamsHelper.getAccountType(call.getRemoteParams());
                if(remoteAccountType == simCallType) {
                    isSimCall=true;
                }
            }

            else if(CallManager.audioRouteId == simCallType){
                isSimCall=true;
            }
        }
        return isSimCall;
    }

    /**
     * Only a remote account type of 42 gives true, and the call direction is not checked. Unlike
     * the two checks above, this method requires a non-null call.
     */
    public static boolean isStandardCall(Call call){
        int remoteAccountType;
        boolean isStandardCall=false;
        remoteAccountType = CallParamsHelper.getAccountType(call.getRemoteParams());
        if(remoteAccountType == 42){
            isStandardCall=true;
        }
        return isStandardCall;
    }


    /**
     * Finds the account for the chosen variant. If no such account is stored, nothing is written
     * and nothing is registered. Otherwise the variant's preference flag is set to true before the
     * account is registered with SipRegistrar, so that isAccountEnabled can report it as enabled.
     */
    public final void setAccountEnabled(final Context context, boolean isGlobalSimCard) {
        AppLogger.instance.log(0, BIPLogSeverity.INFO, decodeString('\ub150', 17, 0).intern(), decodeString('\0', 27, 241).intern(), null);
        SipAccountEntity sipAccountEntity;
        if (isGlobalSimCard) {
            sipAccountEntity = getAccountForService(context,SipAccountEntity.Service.SECONDNUMBERGLOBAL);
        } else {
            sipAccountEntity = getAccountForService(context,SipAccountEntity.Service.SECONDNUMBER);
        }
        if(sipAccountEntity!=null){
            AppLogger.instance.log(0, BIPLogSeverity.INFO, decodeString('\ub150', 17, 0).intern(), decodeString('\uc216', 47, 268).intern(), null);
            SharedPreferences.Editor editor = PreferenceStore2.getPreferences().edit();
            String key = isGlobalSimCard ? decodeString('\u9acd', 30, 315).intern() : decodeString('\0', 23, 345).intern();
            editor.putBoolean(key, true);
            editor.apply();
            SipRegistrar.getInstance().registerAccount(context,sipAccountEntity);
        }

    }


    /**
     * Works like setAccountEnabled in reverse: it sets the flag to false, unregisters the account,
     * and then broadcasts an intent whose boolean extra carries the variant. If no account is
     * stored, it changes nothing and sends no broadcast.
     */
    public final void disableAccount(final Context context, boolean isGlobalSimCard) {
        AppLogger.instance.log(0, BIPLogSeverity.INFO, decodeString('\ub150', 17, 0).intern(), decodeString('\0', 29, 368).intern(), null);
        SipAccountEntity sipAccountEntity;
        SipAccountEntity.Service service;
        if (isGlobalSimCard) {
            service=SipAccountEntity.Service.SECONDNUMBERGLOBAL;
        } else {
            service=SipAccountEntity.Service.SECONDNUMBER;
        }
        sipAccountEntity = getAccountForService(context,service);

        if(sipAccountEntity!=null){
            SharedPreferences.Editor editor = PreferenceStore2.getPreferences().edit();
            String key = isGlobalSimCard ? decodeString('\u9acd', 30, 315).intern() : decodeString('\0', 23, 345).intern();
            editor.putBoolean(key, false);
            editor.apply();
            SipRegistrar.getInstance().unregisterAccount(sipAccountEntity);
            Intent intent = new Intent(decodeString('\0', 31, 397).intern());
            intent.putExtra(decodeString('\0', 9, 428).intern(),isGlobalSimCard);
            context.sendBroadcast(intent);
        }

    }
    @Override
    public final boolean hasEnabledAccount(){
        // Returns true only for an account that is marked enabled in its row, has the APP2NETIMS
        // service, and is seen while VoipFeatureFlags.app2NetImsActive is set. Accounts with other
        // services never count.
        for (final SipAccountEntity sipAccountEntity : loadAccounts(BipApplication.getAppContext())){
            if(!sipAccountEntity.isEnabled()){
                continue;
            }
            if(sipAccountEntity.getService()== SipAccountEntity.Service.APP2NETIMS&&VoipFeatureFlags.app2NetImsActive){
                return true;
            }
        }
        return false;
    }
    /**
     * Reads the enabled field from the database row, not the preference flag that isAccountEnabled
     * uses. With no global account stored, the result is false.
     */
    public final boolean isGlobalNumberEnabled(final Context context) {
        SipAccountEntity sipAccountEntity;
        sipAccountEntity = getAccountForService(context,SipAccountEntity.Service.SECONDNUMBERGLOBAL);

        return (sipAccountEntity==null) ? false : sipAccountEntity.isEnabled();
    }


    /**
     * Needs three things: the variant's preference flag is true (a missing key counts as false),
     * the variant's account has a non-empty user id, and the matching feature flag is set. For
     * example, a true flag and a present user id still give false when secondNumberSupported is
     * off.
     */
    public final boolean isAccountEnabled ( final  Context context, boolean isGlobalSimCard){
        SharedPreferences sharedPreferences = PreferenceStore2.getPreferences();
        String key = isGlobalSimCard ? decodeString('\u9acd', 30, 315).intern() : decodeString('\0', 23, 345).intern();
        boolean enabledInPreference = sharedPreferences.getBoolean(key, false);
        SipAccountEntity.Service service;
        if(isGlobalSimCard){
            service = SipAccountEntity.Service.SECONDNUMBERGLOBAL;
        }
        else{
            service = SipAccountEntity.Service.SECONDNUMBER;
        }
        boolean globalNumberActive = false;

        String userId=getUserIdForService( context,  service);

        if(enabledInPreference&&!TextUtils.isEmpty(userId)){
            globalNumberActive=true;
        }

        // The feature flag is checked last, so it overrides the other two conditions whatever they
        // are.
        if(isGlobalSimCard) {
            if(!VoipFeatureFlags.globalSecondNumberSupported) return false;
        }else{
            if(!VoipFeatureFlags.secondNumberSupported)
                return false;
        }
        return globalNumberActive ;
    }

    public static void resetStoredCallFlag() {
        // A missing key reads as 1101, which matches none of the three codes, so in that case
        // nothing is written.
        final int tgsmCallAccountType = PreferenceStore.get(decodeString('\u8190', 31, 437).intern(), 1101).intValue();
        // The stored account type is reset to 1101 only when it holds 34, 51 or 53. Any other
        // value, including 50, is left as it is.
        if ((tgsmCallAccountType == SERVICE_CODE_NET_APP2NETIMS) || (tgsmCallAccountType == SERVICE_CODE_NET_SECOND_NUMBER) || (tgsmCallAccountType == SERVICE_CODE_NET_SECOND_NUMBER_GLOBAL)) {
            PreferenceStore.put(decodeString('\u8190', 31, 437).intern(), Integer.valueOf(1101));
        }
    }
    /**
     * Stores the boolean under a fixed PreferenceStore key and overwrites any earlier value.
     */
    public static void setStoredFlag (boolean value) {
        PreferenceStore.put(decodeString('\ue653', 17, 468).intern(), Boolean.valueOf(value));
    }

    public final List<SipAccountEntity> getFilteredAccounts(){
        // Works on a copy so that removals do not change cachedAccounts. The loop walks a second
        // copy, so removing entries during the loop does not throw
        // ConcurrentModificationException.
        final List<SipAccountEntity> filteredSipAccountEntityList=new ArrayList <> ( loadAccounts( BipApplication.getAppContext() ) );
        final List <SipAccountEntity> copylist = new ArrayList<>(filteredSipAccountEntityList);
        for ( final SipAccountEntity sipAccountEntity : copylist){
            // A second-number account stays in the list only while isAccountEnabled reports its
            // variant as enabled, and that check rereads the preferences for every such account.
            if(sipAccountEntity.getService()== SipAccountEntity.Service.SECONDNUMBER){
                if(!isAccountEnabled(BipApplication.getAppContext(),false)){
                    filteredSipAccountEntityList.remove(sipAccountEntity);
                }
            }

            else if(sipAccountEntity.getService()==SipAccountEntity.Service.SECONDNUMBERGLOBAL){
                if(!isAccountEnabled(BipApplication.getAppContext(),true)){
                    filteredSipAccountEntityList.remove(sipAccountEntity);
                }
            }
        }
        final SipAccountEntity app2NetImsAccount=findAccountByService(filteredSipAccountEntityList,SipAccountEntity.Service.APP2NETIMS);
        // When APP2NETIMS is supported but no such account exists, a blank entity with only the
        // service set is appended. When it is not supported, any existing APP2NETIMS account is
        // removed. When it is supported and present, the list is left as it is.
        if(VoipFeatureFlags.app2NetImsSupported&&app2NetImsAccount==null){
            SipAccountEntity app2NetIms = new SipAccountEntity();
            app2NetIms.setService(SipAccountEntity.Service.APP2NETIMS);
            filteredSipAccountEntityList.add(app2NetIms);
        }else if(!VoipFeatureFlags.app2NetImsSupported){
            if(app2NetImsAccount!=null){
                filteredSipAccountEntityList.remove(app2NetImsAccount);
            }
        }
        return filteredSipAccountEntityList;

    }

    /**
     * Starts from the not-supported warning filled with the app name. A non-null reason that
     * matches one of the known values picks its own warning, and any other reason gives an empty
     * string. A null entity or a null reason keeps the default warning.
     */
    public static String getStatusMessage(SipAccountEntity sipAccountEntity) {
         String message = StringFormatter.format(R.string.warning_vopi_feature_not_supported, BipApplication.getAppContext().getString(R.string.app_name));
        if(sipAccountEntity != null && sipAccountEntity.getReason() != null) {
            String reason = sipAccountEntity.getReason();
            if (reason.equals(decodeString('\u105e', 10, 485).intern())) {
                message = BipApplication.getAppContext().getString(R.string.warning_vopi_offnet_sim);
            } else if (reason.equals(decodeString('\u9f77', 17, 512).intern())) {
                message = BipApplication.getAppContext().getString(R.string.warning_vopi_xbox_deactivation);
            } else if (reason.equals(decodeString('\0', 15, 595).intern())) {
                message = BipApplication.getAppContext().getString(R.string.warning_vopi_xbox_suspension);
            } else if (reason.equals(decodeString('\u99fc', 12, 529).intern())) {
                message = BipApplication.getAppContext().getString(R.string.warning_vopi_xbox_port_out);
            } else if (reason.equals(decodeString('\u690b', 20, 575).intern())) {
                message = BipApplication.getAppContext().getString(R.string.warning_vopi_xbox_sim_card_change);
            } else if (reason.equals(decodeString('\0', 34, 541).intern())) {
                message = BipApplication.getAppContext().getString(R.string.warning_vopi_xbox_product_type_change_voice_off);
            } else if (reason.equals(decodeString('\ud272', 17, 495).intern())) {
                message = BipApplication.getAppContext().getString(R.string.warning_vopi_service_collision);
            } else {
                message = "";
            }
        }
        return message;
    }

    // Decodes a string from the encoded character table
    public static String decodeString(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (encodedChars[offset + index] ^ index * decodeKey ^ key);
        }
        return new String(chars);
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, escape without a throws clause.
     * The declared RuntimeException return type lets callers write throw sneakyThrow(t). The
     * method always throws and never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
