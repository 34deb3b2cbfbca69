/*
 * Persists login tokens, the selected community and phase, house-check settings, the sub-DB chain
 * and a few flags as key-value pairs through SPUtil. Every getter and setter goes through the
 * application context saved by init, so init must run before any other call. Getters cast
 * SPUtil.getData's result to the type of the default value, so each key must be written with the
 * matching type by its store method. A single lazily created instance is shared through
 * getInstance.
 */
package com.brirador.delegate.globle;

import android.content.Context;
import android.text.TextUtils;

import com.brirador.core.utils.SPUtil;

public class LocalManager {

    private static volatile LocalManager mInstance;

    private LocalManager() {
    }

    /**
     * Double-checked locking on the volatile field, so the instance is built at most once across
     * threads.
     */
    public static LocalManager getInstance() {
        if (mInstance == null) {
            synchronized (LocalManager.class) {
                if (mInstance == null) {
                    mInstance = new LocalManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Holds the application context rather than the passed one, so no activity is kept alive
     * through this singleton; null until init runs.
     */
    public Context mContext;

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    //****************************Public
    public void storeSSOToken(String token) {
        SPUtil.saveData(mContext, SP_SSO_TOKEN, token);
    }

    /**
     * Returns an empty string when no token has been stored.
     */
    public String getSSOToken() {
        return (String) SPUtil.getData(mContext, SP_SSO_TOKEN, "");
    }

    //****************************CommunityId
    public void clearCommunityId() {
        // Resets only the ids in slots 1 to 3 to INVALID_ID; names, phase ids and phase names in
        // those slots are left as stored.
        for (int i = 1; i <= 3; i++) {
            storeCommunityId(i, INVALID_ID);
        }
    }

    public void storeCommunityId(int communityCount, int communityId) {
        // Slots are kept under separate keys formed by appending the slot number, e.g. slot 2 is
        // stored under sp_community_id2.
        SPUtil.saveData(mContext, SP_COMMUNITY_ID + communityCount, communityId);
    }

    public int getCommunityId(int communityCount) {
        // Returns INVALID_ID (-1) for a slot never written or cleared.
        return (int) SPUtil.getData(mContext, SP_COMMUNITY_ID + communityCount, INVALID_ID);
    }

    public void storeCommunityName(int communityCount, String communityName) {
        SPUtil.saveData(mContext, SP_COMMUNITY_NAME + communityCount, communityName);
    }

    public String getCommunityName(int communityCount) {
        return (String) SPUtil.getData(mContext, SP_COMMUNITY_NAME + communityCount, "");
    }

    public void storeCommunityPhaseId(int communityCount, int phaseId) {
        SPUtil.saveData(mContext, SP_COMMUNITY_PHASE_ID + communityCount, phaseId);
    }

    public int getCommunityPhaseId(int communityCount) {
        // Uses the same slot-suffixed scheme; an unset phase id reads as INVALID_ID.
        return (int) SPUtil.getData(mContext, SP_COMMUNITY_PHASE_ID + communityCount, INVALID_ID);
    }

    public void storeCommunityPhaseName(int communityCount, String phaseName) {
        SPUtil.saveData(mContext, SP_COMMUNITY_PHASE_NAME + communityCount, phaseName);
    }

    public String getCommunityPhaseName(int communityCount) {
        return (String) SPUtil.getData(mContext, SP_COMMUNITY_PHASE_NAME + communityCount, "");
    }

    //****************************Check
    public void storeRandomCheck(boolean isRandomCheck) {
        SPUtil.saveData(mContext, SP_IS_RANDOM_CHECK, isRandomCheck);
    }

    public boolean getIsRandomCheck() {
        // Defaults to false when never stored.
        return (boolean) SPUtil.getData(mContext, SP_IS_RANDOM_CHECK, false);
    }

    public void storeCheckHouseUserAccount(String account) {
        SPUtil.saveData(mContext, SP_CHECK_HOUSE_USER_ACCOUNT, account);
    }

    public String getCheckHouseUserAccount() {
        return (String) SPUtil.getData(mContext, SP_CHECK_HOUSE_USER_ACCOUNT, "");
    }

    public void storeCheckHouseUserId(long userId) {
        // Stored as a long; getCheckHouseUserId reads it back with a 0L default so the cast to
        // long matches.
        SPUtil.saveData(mContext, SP_CHECK_HOUSE_USER_ID, userId);
    }

    public long getCheckHouseUserId() {
        return (long) SPUtil.getData(mContext, SP_CHECK_HOUSE_USER_ID, 0L);
    }

    public void storeCheckHouseUserName(String userName) {
        // Null or empty names are normalised to an empty string before saving.
        SPUtil.saveData(mContext, SP_CHECK_HOUSE_USER_NAME, TextUtils.isEmpty(userName) ? "" : userName);
    }

    public String getCheckHouseUserName() {
        return (String) SPUtil.getData(mContext, SP_CHECK_HOUSE_USER_NAME, "");
    }

    public void storeCheckHouseIsNeedDeal(boolean isNeedDeal) {
       SPUtil.saveData(mContext,SP_CHECK_HOUSE_IS_NEED_DEAL,isNeedDeal);
    }

    public boolean getCheckHouseIsNeedDeal() {
        return (boolean) SPUtil.getData(mContext, SP_CHECK_HOUSE_IS_NEED_DEAL, false);
    }

    public void storeCheckHouseModel(boolean isOffline) {
        // True means offline mode; read back by isCheckHouseOffline with false as the default.
        SPUtil.saveData(mContext, SP_CHECK_HOUSE_IS_OFFLINE, isOffline);
    }

    public boolean isCheckHouseOffline() {
        return (boolean) SPUtil.getData(mContext, SP_CHECK_HOUSE_IS_OFFLINE, false);
    }

    public void storeCheckHouseDownloadTask(boolean isDownload) {
        SPUtil.saveData(mContext, SP_CHECK_HOUSE_IS_OFFLINE_DOWNLOAD, isDownload);
    }

    public boolean isCheckHouseDownloadTask() {
        return (boolean) SPUtil.getData(mContext, SP_CHECK_HOUSE_IS_OFFLINE_DOWNLOAD, false);
    }

    public void storeCheckHouseReCheckUser(int userId, String userName) {
        // Id and name are written as two separate saves and are read back independently by
        // getReCheckUserId and getReCheckUserName.
        SPUtil.saveData(mContext, SP_CHECK_HOUSE_RECHECK_USER_ID, userId);
        SPUtil.saveData(mContext, SP_CHECK_HOUSE_RECHECK_USER_NAME, userName);
    }

    public int getReCheckUserId() {
        // An unset recheck user id reads as 0, not INVALID_ID.
        return (int) SPUtil.getData(mContext, SP_CHECK_HOUSE_RECHECK_USER_ID, 0);
    }

    public String getReCheckUserName() {
        return (String) SPUtil.getData(mContext, SP_CHECK_HOUSE_RECHECK_USER_NAME, "");
    }

    //****************************子DB
    public void storeSubDb(String subDb){
        // Holds the whole sub-DB chain string maintained by SubDbManager; an empty string means no
        // entries.
        SPUtil.saveData(mContext,SUB_DB,subDb);
    }

    public String getSubDb(){
        // Returns an empty string when no chain is stored, which SubDbManager treats as an empty
        // chain.
        return (String) SPUtil.getData(mContext,SUB_DB,"");
    }

    //****************************HGJ
    public void storeHGJToken(String tokenValue){
        SPUtil.saveData(mContext,SP_HGJ_TOKEN,tokenValue);
    }

    public String getHGJToken(){
        return (String) SPUtil.getData(mContext,SP_HGJ_TOKEN,"");
    }

    //****************************YGC
    public void updateYGCFirstInstall(){
        SPUtil.saveData(mContext,SP_YGC_FIRST_INSTALL,false);
    }

    public boolean isYGCFirstInstall(){
        // Reads true until updateYGCFirstInstall has stored false; nothing here sets it back to
        // true.
        return (boolean) SPUtil.getData(mContext,SP_YGC_FIRST_INSTALL,true);
    }

    //****************************Statement
    public void storeStatementUrl(String statementUrl){
        SPUtil.saveData(mContext,SP_STATEMENT_URL,statementUrl);
    }

    public String getStatementUrl(){
        return (String) SPUtil.getData(mContext,SP_STATEMENT_URL,"");
    }

    //****************************************************************************************************key
    private static final String SP_SSO_TOKEN = "sp_sso_token";

    /**
     * Base keys; the community accessors append the slot number to each.
     */
    private static final String SP_COMMUNITY_ID = "sp_community_id";
    private static final String SP_COMMUNITY_NAME = "sp_community_name";
    private static final String SP_COMMUNITY_PHASE_ID = "SP_COMMUNITY_PHASE_ID";
    private static final String SP_COMMUNITY_PHASE_NAME = "SP_COMMUNITY_PHASE_NAME";

    private static final String SP_IS_RANDOM_CHECK = "SP_IS_RANDOM_CHECK";
    private static final String SP_CHECK_HOUSE_USER_ACCOUNT = "SP_CHECK_HOUSE_USER_ACCOUNT";
    private static final String SP_CHECK_HOUSE_USER_ID = "SP_CHECK_HOUSE_USER_ID";
    private static final String SP_CHECK_HOUSE_USER_NAME = "SP_CHECK_HOUSE_USER_NAME";
    private static final String SP_CHECK_HOUSE_RECHECK_USER_ID = "SP_CHECK_HOUSE_RECHECK_USER_ID";
    private static final String SP_CHECK_HOUSE_RECHECK_USER_NAME = "SP_CHECK_HOUSE_RECHECK_USER_NAME";
    private static final String SP_CHECK_HOUSE_IS_NEED_DEAL = "SP_CHECK_HOUSE_IS_NEED_DEAL";
    private static final String SP_CHECK_HOUSE_IS_OFFLINE = "SP_CHECK_HOUSE_IS_OFFLINE";
    private static final String SP_CHECK_HOUSE_IS_OFFLINE_DOWNLOAD = "SP_CHECK_HOUSE_IS_OFFLINE_DOWNLOAD";

    private static final String SUB_DB = "sub_db";

    private static final String SP_HGJ_TOKEN = "sp_hgj_token";
    private static final String SP_YGC_FIRST_INSTALL = "sp_ygc_first_install";
    private static final String SP_STATEMENT_URL = "sp_statement_url";

    //****************************************************************************************************constant
    public static final int INVALID_ID = -1;
    public static final String SEPARATOR = "§";
}
