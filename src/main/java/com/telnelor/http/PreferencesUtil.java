/*
 * Keeps the app's persistent settings and session state as string key/value records, reached
 * through one shared instance from getInstance. Every accessor goes through the nested
 * PreferenceDatabase adapter, which turns ints, longs and booleans into text before handing them
 * to DbKeymapUtils and parses them back on read. Getters pass a default that is returned when the
 * record is absent or its text does not parse. Most accessors use one fixed key constant, while
 * the public-account menu and upload accessors build the key by appending their arguments to a
 * prefix.
 */
package com.telnelor.http;

import android.content.Context;
import android.text.TextUtils;

import com.telnelor.common.database.DbKeymapUtils;
import com.telnelor.utils.MD5;
import com.telnelor.utils.StringUtil;

/**
 * Nothing is cached in this class: each getter reads the key map again and each setter writes
 * straight through, so a value set through the shared instance is seen by the next get of the same
 * key.
 */
public class PreferencesUtil {
    /**
     * These constants are the record names in the key map, so changing a value leaves anything
     * saved under the old name unreachable, and two constants with the same value would read and
     * write the same record.
     */
    private static final String VOICE_TIP = "CACHE16";
    private static final String ADDRESSBOOK_PERMISSION = "CACHE14";
    private static final String KICKOUT_REASON = "CACHE12";
    private static final String LAST_GET_BACKGROUND_LIST = "bg_update";
    private static final String NOTIFIED_VOICE_MSG = "NOTIFIED_VOICE_MSG";
    private static final String NOTIFIED_SMS_MSG = "NOTIFIED_SMS_MSG";
    /**
     * The five upload prefixes are never used alone; each accessor appends its macInfo argument,
     * so every distinct macInfo gets its own offset, id, part, bucket and object records.
     */
    private static final String UPLOAD_OFFSET = "CACHE24";
    private static final String UPLOAD_ID = "CACHE18";
    private static final String UPLOAD_PART = "CACHE19";
    private static final String UPLOAD_BUCKET_KEY = "CACHE20";
    private static final String UPLOAD_OBJECT_KEY = "CACHE21";
    private static final String UPDATE_VERSION_MINI = "CACAHE11";
    private static final String LAST_UPDATE_TIMESTAMP = "CACAHE10";
    private static final String IGNORE_VERSION = "CACAHE9";
    private static final String LOCK_CODE = "CACHE8";
    private static final String LOCK_ENABLE = "CACHE7";
    private static final String LAST_VERSION = "CACHE6";
    private static final String INSTALLID = "CACHE5";
    private static final String LAST_PWD = "CACHE4";
    private static final String LAST_ACCOUNT = "CACHE2";
    private static final String LAST_UID = "CACHE1";
    private static final String SPAM_LOC = "a38a6658-274e-4484-82ac-7b2a08feafd3";
    private static final String KEY_CAR_POOL = "car_pool";
    private static final String KEY_YIXIN_PAY = "yixin_pay";
    private static final String KEY_SIP_LIMIT = "KEY_VOIP_LIMIT";
    private static final String KEY_SIP_LOG_LEVEL = "KEY_VOIP_LOG_LEVEL";
    private static final String KEY_SIP_TIP_VERSION = "KEY_VOIP_TIP_VERSION";
    private static final String KEY_CITYID_CONF = "key_city_id_conf";
    private static final String KEY_PAY_HOME = "key_pay_home";
    private static final String KEY_PAY_HOME_TIME = "key_pay_home_time";
    private static final String KEY_CITIES_INFO_JSON = "citys_info_json";
    private static final String KEY_WALLET_WITHDRAW_CITY_ID = "wallet_withdraw_cityid";
    private static final String LAST_AUTH_TYPE = "CACHE35";
    private static final String KEY_VOIP_VIDEO_ENABLED = "KEY_VOIP_VIDEO_ENABLED";
    private static final String KEY_VOIP_AUDIO_ENABLED = "KEY_VOIP_AUDIO_ENABLED";
    private static final String KEY_VOIP_WIFI_CONFIG = "KEY_VOIP_WIFI_CONFIG";
    private static final String KEY_VOIP_4G_CONFIG = "KEY_VOIP_4G_CONFIG";
    private static final String KEY_VOIP_3G_CONFIG = "KEY_VOIP_3G_CONFIG";
    private static final String KEY_VOIP_2G_CONFIG = "KEY_VOIP_2G_CONFIG";
    private static final String KEY_VOIP_RATE_WEIGHT_UP = "VOIP_RATE_WEIGHT_UP";
    private static final String KEY_VOIP_RATE_WEIGHT_DOWN = "VOIP_RATE_WEIGHT_DOWN";
    private static final String KEY_VOIP_TELCO_P2P = "KEY_VOIP_TELCO_P2P";
    private static final String KEY_VOIP_LOSS_THRESHOLD = "KEY_VIDEO_CALL_LOSS_THRESHOLD";
    private static final String KEY_VOIP_BANDWIDTH_THRESHOLD = "KEY_VIDEO_CALL_BANDWIDTH_THRESHOLD";
    private static final String KEY_OVERSEA_SIP_LAST_3G_PORT = "KEY_OVERSEA_SIP_LAST_3G_PORT";
    private static final String KEY_OVERSEA_SIP_LAST_WIFI_PORT = "KEY_OVERSEA_SIP_LAST_WIFI_PORT";
    private static final String KEY_INLAND_SIP_LAST_3G_PORT = "KEY_INLAND_SIP_LAST_3G_PORT";
    private static final String KEY_INLAND_SIP_LAST_WIFI_PORT = "KEY_INLAND_SIP_LAST_WIFI_PORT";
    private static final String KEY_CALL_SEND_LIMIT = "call_send_limit";
    private static final String KEY_SMS_SEND_LIMIT = "sms_send_limit";
    private static final String KEY_SMS_RESERVE_LIMIT = "sms_reserve_limit";
    private static final String KEY_CALL_NOTIFY_THRESHOLD = "call_notify_threshold";
    private static final String KEY_SMS_NOTIFY_THRESHOLD = "sms_notify_threshold";
    private static final String MANUAL_QUIT = "CACHE25";
    private static final String SHOW_TEXT_UNREAD_TIP = "CACHE30";
    private static final String SHOW_AUDIO_UNREAD_TIP = "CACHE31";
    private static final String KEY_ECP_CALL_ENABLE = "ECP_CALL_ENABLE";
    private static final String APP_FIRST_BLOOD = "CACHE26";
    private static final String APP_TREATY_SHOW = "APP_TREATY_SHOW";
    /**
     * Used only as a prefix, followed by the account string and the menu index.
     */
    private static final String PA_MENU = "CACHE27";
    private static final String OVERSEAS_LOGIN_COUNTRY = "CACHE29";

    private static final String QR_CODE_INDIVIDUATION = "CACHE32";
    private static final String FAVORITE_ALERT_TIMES = "CACHE34";
    private static final String DOUBLE_CLICK_TIP_READ = "DOUBLE_CLICK_TIP_READ";
    private static final String AUDIO_RECORD_USE_TIMES = "AUDIO_RECORD_USE_TIMES";
    private static final String DOUBLE_CLICKE_AUDIO_RECORD_USE_TIMES = "DOUBLE_CLICKE_AUDIO_RECORD_USE_TIMES";
    private static final String AUTIO_RECORD_FRAME_TIP_READ = "AUTIO_RECORD_FRAME_TIP_READ";
    private static final String KEY_GAME_CENTER_OPEN = "is_enable_game_center";  // 游戏入口是否打开
    private static final String KEY_GM_LIST_REFRESH = "gm_game_list_refresh";  // 游戏列表刷新间隔
    private static final String KEY_GM_UINFO_REFRESH = "gm_game_uinfo_refresh";  // 游戏用户信息刷新
    private static final String KEY_GM_ONLINE_REFRESH = "gm_game_online_refresh";  // 游戏人数刷新
    private static final String OVERSEAS_LOGIN_CODE = "CACHE28";
    private static final String KEY_TEAM_INVITE_CONFIRM_THRESHOLD = "team_need_confirm_threshold";
    private static final String KEY_PIPELINE_UPLOAD_ENABLE = "KEY_PIPELINE_UPLOAD_ENABLE";
    private static final String KEY_LIGHT_APP_CATEGORY = "light_app_category";
    private static final String KEY_LIGHT_APP_CATEGORY_SYNC_TIME = "light_app_category_sync_time";
    private static final String KEY_LIGHT_APP_SWITCH = "light_app_switch";

    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static PreferencesUtil instance = null;
    /**
     * The only state an instance holds; it is set once in the constructor and used by every
     * accessor.
     */
    private PreferenceDatabase dbHelper = null;
    private static final String LAST_PLAY_GUIDE_PAGE_VERSION = "LAST_PLAY_GUIDE_PAGE_VERSION";
    private static final String ONE_KEY_REGISTER = "one_key_register";
    private static final String ONE_KEY_REGISTER_MODIFY_PASSWORD = "one_key_register_modify_password";//一键式注册设置的初始密码
    private static final String KEY_ASK_PLUGIN_SWTICH = "ask_enable";
    private static final String KEY_VOICE_TEXT_SWITCH = "v2t";
    private static final String KEY_WORLD_CUP = "world_cup";


    private static final String KEY_GAME_CENTER_OPENED_DETAIL_PAGE_APPIDS = "game_center_opened_detail_page_appids"; // 开放详细页面对应的appids

    private static final String KEY_LOCTION_ADDRESS_INFO = "loction_address_info"; // 定位时保存的地址
    private static final String KEY_LOCTION_NO_ADDRESS_INFO = "loction_no_address_info"; // 定位没有地址时定位信息保存
    private static final String GUIDE_PAGE_CONF_STR = "CACHE36";
    private static final String GUIDE_FETCH_TIME = "CACHE37";

    /**
     * The Context is not kept by this object; only the adapter is built.
     */
    private PreferencesUtil(Context context) {
        if (dbHelper == null) {
            context.getApplicationContext();
            dbHelper = new PreferenceDatabase();
        }
    }

    /**
     * The context argument matters only on the first call; later calls return the existing object
     * and ignore it.
     */
    public static PreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesUtil(context);
        }

        return instance;
    }

    public void setLastPlayGuidePageVersion(final String version) {
        dbHelper.putString(LAST_PLAY_GUIDE_PAGE_VERSION, version);
    }
    public String getLastPlayGuidePageVersion() {
        // Returns "" both when nothing was stored and when an empty string was stored.
        return dbHelper.getString(LAST_PLAY_GUIDE_PAGE_VERSION, "");
    }

    public void setOverseasLoginCountry(String countryid) { dbHelper.putString(OVERSEAS_LOGIN_COUNTRY, countryid); }

    public void setOverseasLoginCode(String code) {
        dbHelper.putString(OVERSEAS_LOGIN_CODE, code);
    }

    public void setLastUid(String uid) {
        dbHelper.putString(LAST_UID, uid);
    }

    public String getLastUid() {
        return dbHelper.getString(LAST_UID, "");
    }

    public boolean hasLastUid() {
        // False when no uid was ever saved and also after setLastUid(""), because both leave an
        // empty string.
        return !TextUtils.isEmpty(getLastUid());
    }

    public void setLastAccount(String account) {
        dbHelper.putString(LAST_ACCOUNT, account);
    }

    public String getLastAccount() {
        return dbHelper.getString(LAST_ACCOUNT, "");
    }

    public void setLastPwd(String pwd) {
        // The value goes into the key map exactly as passed, and getLastPwd returns it unchanged.
        dbHelper.putString(LAST_PWD, pwd);
    }

    public String getLastPwd() {
        return dbHelper.getString(LAST_PWD, "");
    }

    public void setCityIdConf(String json) {
        dbHelper.putString(KEY_CITYID_CONF, json);
    }

    public String getCityIdConf() {
        return dbHelper.getString(KEY_CITYID_CONF, "");
    }

    public void setPayHomeConf(String json) {
        dbHelper.putString(KEY_PAY_HOME, json);
    }

    public String getPayHomeConf() {
        return dbHelper.getString(KEY_PAY_HOME, "");
    }

    public void setPayHomeConfTime(long timeout) {
        dbHelper.putLong(KEY_PAY_HOME_TIME, timeout);
    }

    public long getPayHomeConfTime() {
    	// A 0 result means no time was stored or the stored text was not a valid long.
    	return dbHelper.getLong(KEY_PAY_HOME_TIME, 0);
    }
    
    public void setLastAuthType(int type) {
        dbHelper.putInt(LAST_AUTH_TYPE, type);
    }

    public int getLastAuthType(int def) {
        // The caller picks the fallback, so the same record can give different results to callers
        // passing different defaults when it is unset.
        return dbHelper.getInt(LAST_AUTH_TYPE, def);
    }

    public String getDeviceId() {
        // The id is made on first use and then persisted, so later calls return the same
        // 32-character value from StringUtil.get32UUID.
        String deviceId = dbHelper.getString(INSTALLID, "");
        // A stored empty string counts as missing too, so blanking INSTALLID makes the next call
        // create and save a new id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = StringUtil.get32UUID();
            dbHelper.putString(INSTALLID, deviceId);
        }

        return deviceId;
    }

    public String getSpamLoc() {
        return dbHelper.getString(SPAM_LOC, "");
    }

    public void setSpamLoc(String loc) {
        dbHelper.putString(SPAM_LOC, loc);
    }

    public void setIgnoreVersion(int version) {
        dbHelper.putInt(IGNORE_VERSION, version);
    }

    public int getIgnoreVersion() {
        // -1 marks "never set", apart from every real version number stored here.
        return dbHelper.getInt(IGNORE_VERSION, -1);
    }

    public void setMiniVersion(long version) {
        dbHelper.putLong(UPDATE_VERSION_MINI, version);
    }

    public long getMiniVersion() {
        // Like the other update fields, -1 is returned when nothing was stored.
        return dbHelper.getLong(UPDATE_VERSION_MINI, -1);
    }

    public void setLastUpdateTimeStamp(long time) {
        dbHelper.putLong(LAST_UPDATE_TIMESTAMP, time);
    }

    public long getLastUpdateTimeStamp() {
        return dbHelper.getLong(LAST_UPDATE_TIMESTAMP, -1);
    }

    public void setLastGuideFetchTimeStamp(long time) {
        dbHelper.putLong(GUIDE_FETCH_TIME, time);
    }

    public long getLastGuideFetchTimeStamp() {
        // Unlike the update timestamp, this one falls back to 0.
        return dbHelper.getLong(GUIDE_FETCH_TIME, 0);
    }

    public void setGuidePageConf(String conf) {
        dbHelper.putString(GUIDE_PAGE_CONF_STR, conf);
    }

    public String getGuidePageConf() {
        return dbHelper.getString(GUIDE_PAGE_CONF_STR, "");
    }

    public void setWalletWithdrawCityId(String cityId) {
        dbHelper.putString(KEY_WALLET_WITHDRAW_CITY_ID, cityId);
    }

    public String getWalletWithdrawCityId() {
        return dbHelper.getString(KEY_WALLET_WITHDRAW_CITY_ID, "");
    }

    public void setLastVersion(int version) {
        dbHelper.putInt(LAST_VERSION, version);
    }

    public int getLastVersion() {
        return dbHelper.getInt(LAST_VERSION, -1);
    }


    public void setQrCodeIndividuation(int count) {
        dbHelper.putInt(QR_CODE_INDIVIDUATION, count);
    }

    public int getQrCodeIndividuation() {
        return dbHelper.getInt(QR_CODE_INDIVIDUATION, 0);
    }


    public void setFavoriteAlertTimes(int count) {
        dbHelper.putInt(FAVORITE_ALERT_TIMES, count);
    }

    public int getFavoriteAlertTimes() {
        return dbHelper.getInt(FAVORITE_ALERT_TIMES, 0);
    }


    public void setLockEnable(boolean enable) {
        dbHelper.putBoolean(LOCK_ENABLE, enable);
    }

    public boolean getLockEnable() {
        return dbHelper.getBoolean(LOCK_ENABLE, false);
    }

    public void setLockCode(String code) {
        dbHelper.putString(LOCK_CODE, code);
    }

    public String getLockCode() {
        return dbHelper.getString(LOCK_CODE, "");
    }

    public void setVoiceTip(boolean show) {
        dbHelper.putBoolean(VOICE_TIP, show);
    }

    public boolean getVoiceTip() {
        return dbHelper.getBoolean(VOICE_TIP, false);
    }

    public void setPAMenuMode(String pa, int index, boolean open) {
        // The key is the prefix plus pa plus the decimal index, so pa "ab" with index 12 and pa
        // "ab1" with index 2 give the same key and share one record.
        dbHelper.putBoolean(PA_MENU + pa + index, open);
    }

    public boolean getPAMenuMode(String pa, int index) {
        // False until setPAMenuMode has stored true for the same pa and index.
        return dbHelper.getBoolean(PA_MENU + pa + index, false);
    }

    public void setVoipLossThreshold(int value) {
        // These VoIP values are stored as decimal text through putInt and read back only through
        // code that knows the same key.
        dbHelper.putInt(KEY_VOIP_LOSS_THRESHOLD, value);
    }

    public void setVoipBandwidthThreshold(int value) {
        dbHelper.putInt(KEY_VOIP_BANDWIDTH_THRESHOLD, value);
    }

    public void setVoipVideoEnabled(boolean enabled) {
        dbHelper.putBoolean(KEY_VOIP_VIDEO_ENABLED, enabled);
    }

    public void setVoipAudioEnabled(boolean enabled) {
        dbHelper.putBoolean(KEY_VOIP_AUDIO_ENABLED, enabled);
    }

    public void setVoipWifiConfig(String config) {
        dbHelper.putString(KEY_VOIP_WIFI_CONFIG, config);
    }

    public String getVoipWifiConfig() {
        return dbHelper.getString(KEY_VOIP_WIFI_CONFIG, "");
    }

    public void setVoip4GConfig(String config) {
        dbHelper.putString(KEY_VOIP_4G_CONFIG, config);
    }

    public String getVoip4GConfig() {
        return dbHelper.getString(KEY_VOIP_4G_CONFIG, "");
    }

    public void setVoip3GConfig(String config) {
        dbHelper.putString(KEY_VOIP_3G_CONFIG, config);
    }

    public String getVoip3GConfig() {
        return dbHelper.getString(KEY_VOIP_3G_CONFIG, "");
    }

    public void setVoip2GConfig(String config) {
        dbHelper.putString(KEY_VOIP_2G_CONFIG, config);
    }

    public String getVoip2GConfig() {
        return dbHelper.getString(KEY_VOIP_2G_CONFIG, "");
    }

    public void setVoipRateWeightUp(int weight) {
        dbHelper.putInt(KEY_VOIP_RATE_WEIGHT_UP, weight);
    }

    public void setVoipRateWeightDown(int weight) {
        dbHelper.putInt(KEY_VOIP_RATE_WEIGHT_DOWN, weight);
    }

    public void setVoipTelcoP2p(int telcoP2p) {
        dbHelper.putInt(KEY_VOIP_TELCO_P2P, telcoP2p);
    }

    public void setKickoutReason(int reason) {
        dbHelper.putInt(KICKOUT_REASON, reason);
    }

    public int getKickoutReason() {
        // 0 comes back when no reason was recorded.
        return dbHelper.getInt(KICKOUT_REASON, 0);
    }

    public boolean hasAddressbookPermission() {
        return true;
    }

    public void setAddressbookPermission(boolean status) {
        dbHelper.putBoolean(ADDRESSBOOK_PERMISSION, status);
    }

    public void setLastGetBackgroundListTime(long time) {
        dbHelper.putLong(LAST_GET_BACKGROUND_LIST, time);
    }

    public long getLastGetBackgroundListTime() {
        return dbHelper.getLong(LAST_GET_BACKGROUND_LIST, -1);
    }

    public boolean getNotified(int type) {
        // Only type 1 selects the voice key; any other value, such as 0, 2 or -1, selects the SMS
        // key.
        String key = NOTIFIED_VOICE_MSG;
        if (type != 1) {
            key = NOTIFIED_SMS_MSG;
        }

        return dbHelper.getBoolean(key, false);
    }

    public void setNotified(int type) {
        // Uses the same type-to-key rule as getNotified, so both methods must be called with the
        // same type value.
        String key = NOTIFIED_VOICE_MSG;
        if (type != 1) {
            key = NOTIFIED_SMS_MSG;
        }

        // Only ever writes true; no method in this class sets either flag back to false.
        dbHelper.putBoolean(key, true);
    }

    public void setManualQuit(boolean manual) {
        dbHelper.putBoolean(MANUAL_QUIT, manual);
    }

    public boolean manualQuit() {
        // False until setManualQuit(true) is stored.
        return dbHelper.getBoolean(MANUAL_QUIT, false);
    }

    public void clearLockApp() {
        // After both writes getLockEnable returns false and getLockCode returns "".
        setLockEnable(false);
        setLockCode("");
    }

    public String getUploadOffset(String macInfo) {
        // The offset is kept as text and never parsed here; a macInfo with no record yields "0".
        return dbHelper.getString(UPLOAD_OFFSET + macInfo, "0");
    }

    public void setUploadOffset(String macInfo, String offset) {
        dbHelper.putString(UPLOAD_OFFSET + macInfo, offset);
    }

    public String getUploadId(String macInfo){
        // null, not "", is returned when no id was stored, so callers must check for null.
        return dbHelper.getString(UPLOAD_ID + macInfo, null);
    }

    public void setUploadId(String macInfo, String uploadId){
        dbHelper.putString(UPLOAD_ID + macInfo, uploadId);
    }

    public int getUploadPart(String macInfo){
        // 0 comes back for a macInfo with no stored part number or one whose text does not parse
        // as an int.
        return dbHelper.getInt(UPLOAD_PART + macInfo, 0);
    }

    public void setUploadPart(String macInfo, int part){
        dbHelper.putInt(UPLOAD_PART + macInfo, part);
    }

    public String getUploadBucketKey(String macInfo){
        // As with the upload id, a missing record gives null.
        return dbHelper.getString(UPLOAD_BUCKET_KEY + macInfo, null);
    }

    public void setUploadBucketKey(String macInfo, String bucketKey){
        dbHelper.putString(UPLOAD_BUCKET_KEY + macInfo, bucketKey);
    }

    public String getUploadObjectKey(String macInfo){
        // A missing record gives null; no method here removes the upload records, so they stay
        // until overwritten.
        return dbHelper.getString(UPLOAD_OBJECT_KEY + macInfo, null);
    }

    public void setUploadObjectKey(String macInfo, String objectKey){
        dbHelper.putString(UPLOAD_OBJECT_KEY + macInfo, objectKey);
    }

    public void setAppFirstBlood(boolean firstBlood) {
        dbHelper.putBoolean(APP_FIRST_BLOOD, firstBlood);
    }

    public boolean getAppFirstBlood() {
        // Returns true until setAppFirstBlood(false) has been stored.
        return dbHelper.getBoolean(APP_FIRST_BLOOD, true);
    }

    public boolean getAppTreatyShow() {
        // Defaults to true, so the flag reads as set until false is stored.
        return dbHelper.getBoolean(APP_TREATY_SHOW, true);
    }

    public void setAppTreatyShow(boolean bflag) {
        dbHelper.putBoolean(APP_TREATY_SHOW, bflag);
    }

    public boolean getShowTextUnreadTip() {
        // Both unread-tip flags default to true when unset.
        return dbHelper.getBoolean(SHOW_TEXT_UNREAD_TIP, true);
    }

    public void setShowTextUnreadTip(boolean bflag) {

        dbHelper.putBoolean(SHOW_TEXT_UNREAD_TIP, bflag);
    }

    public boolean getShowAudioUnreadTip() {
        return dbHelper.getBoolean(SHOW_AUDIO_UNREAD_TIP, true);
    }

    public void setShowAudioUnreadTip(boolean bflag) {
        dbHelper.putBoolean(SHOW_AUDIO_UNREAD_TIP, bflag);
    }

    public void setSipLimit(int sipLimit) {
        // The SIP limits, thresholds and ports below are written as decimal text through putInt.
        dbHelper.putInt(KEY_SIP_LIMIT, sipLimit);
    }

    public void setSipLogLevel(int sipLogLevel) {
        dbHelper.putInt(KEY_SIP_LOG_LEVEL, sipLogLevel);
    }

    public void setSipTipVersion(int sipTipVersion) {
        dbHelper.putInt(KEY_SIP_TIP_VERSION, sipTipVersion);
    }

    public void setCallNotifyThreshold(int threshold) {
        dbHelper.putInt(KEY_CALL_NOTIFY_THRESHOLD, threshold);
    }

    public void setInlandSipLast3GPort(int port) {
        // Each network type and region has its own port record, so setting one leaves the other
        // three as they are.
        dbHelper.putInt(KEY_INLAND_SIP_LAST_3G_PORT, port);
    }

    public void setInlandSipLastWifiPort(int port) {
        dbHelper.putInt(KEY_INLAND_SIP_LAST_WIFI_PORT, port);
    }

    public void setOverseaSipLast3GPort(int port) {
        dbHelper.putInt(KEY_OVERSEA_SIP_LAST_3G_PORT, port);
    }

    public void setOverseaSipLastWifiPort(int port) {
        dbHelper.putInt(KEY_OVERSEA_SIP_LAST_WIFI_PORT, port);
    }

    public void setCallSendLimit(int sipCallSendLimit) {
        dbHelper.putInt(KEY_CALL_SEND_LIMIT, sipCallSendLimit);
    }

    public void setSmsNotifyThreshold(int threshold) {
        dbHelper.putInt(KEY_SMS_NOTIFY_THRESHOLD, threshold);
    }

    public void setSmsSendLimit(int sipSMSSendLimit) {
        dbHelper.putInt(KEY_SMS_SEND_LIMIT, sipSMSSendLimit);
    }

    public void setSmsReserveLimit(int sipSMSReserveLimit) {
        dbHelper.putInt(KEY_SMS_RESERVE_LIMIT, sipSMSReserveLimit);
    }


    public void setDoubleClickTipRead(boolean bRead) {
        dbHelper.putBoolean(DOUBLE_CLICK_TIP_READ, bRead);
    }


    public boolean getDoubleClickTipRead() {
        // The tip-read flags default to false, meaning not yet read, until true is stored.
        return dbHelper.getBoolean(DOUBLE_CLICK_TIP_READ, false);
    }

    public int getAudioRecordUseTimes() {
        // 0 when no count was stored; the caller reads, changes and writes the count back.
        return dbHelper.getInt(AUDIO_RECORD_USE_TIMES, 0);
    }

    public void setAudioRecordUseTimes(int count) {
        dbHelper.putInt(AUDIO_RECORD_USE_TIMES, count);
    }

    public int  getDoubleClickAudioRecordUseTimes() {
        return dbHelper.getInt(DOUBLE_CLICKE_AUDIO_RECORD_USE_TIMES, 0);
    }

    public void setDoubleClickAudioRecordUseTimes(int count)
    {
        dbHelper.putInt(DOUBLE_CLICKE_AUDIO_RECORD_USE_TIMES, count);
    }


    public void setAudioRecordFrameTipRead(boolean bRead)
    {
        dbHelper.putBoolean(AUTIO_RECORD_FRAME_TIP_READ, bRead);
    }


    public boolean getAudioRecordFrameTipRead()
    {
        return dbHelper.getBoolean(AUTIO_RECORD_FRAME_TIP_READ, false);
    }


    public void setGameCenterOpen(boolean open) {
        dbHelper.putBoolean(KEY_GAME_CENTER_OPEN, open);
    }

    public boolean isGameCenterOpen() {
        // False until the game center flag has been stored as true.
        return dbHelper.getBoolean(KEY_GAME_CENTER_OPEN, false);
    }

    public void setGMGameListRefresh(int timeInSec) {
        // The argument is stored as given, with no range check or unit change.
        dbHelper.putInt(KEY_GM_LIST_REFRESH, timeInSec);
    }

    public void setGMUinfoRefresh(int timeInSec) {
        dbHelper.putInt(KEY_GM_UINFO_REFRESH, timeInSec);
    }

    public void setGMOnlineRefresh(int timeInSec) {
        dbHelper.putInt(KEY_GM_ONLINE_REFRESH, timeInSec);
    }


    public void setECPCallEnabled(boolean ECPCallEnabled) {
        dbHelper.putBoolean(KEY_ECP_CALL_ENABLE, ECPCallEnabled);
    }

    public void setTeamNeedConfirmThreshold(int need_confirm_threshold) {
        dbHelper.putInt(KEY_TEAM_INVITE_CONFIRM_THRESHOLD, need_confirm_threshold);
    }


    public void setPipelineUploadEnabled(boolean pipelineUploadEnabled) {
        dbHelper.putBoolean(KEY_PIPELINE_UPLOAD_ENABLE, pipelineUploadEnabled);
    }


    public boolean getPipelineUploadEnabled() {
        // False when unset or when the stored text is neither "0" nor "1".
        return dbHelper.getBoolean(KEY_PIPELINE_UPLOAD_ENABLE, false);
    }



    public void setLightAppCategory(String category) {
        dbHelper.putString(KEY_LIGHT_APP_CATEGORY, category);
    }

    public String getLightAppCategory() {
        return dbHelper.getString(KEY_LIGHT_APP_CATEGORY, "");
    }

    public void setLightAppCategorySyncTime(long time) {
        dbHelper.putLong(KEY_LIGHT_APP_CATEGORY_SYNC_TIME, time);
    }


    public long getLightAppCategorySyncTime() {
        // 0 when the sync time was never stored.
        return dbHelper.getLong(KEY_LIGHT_APP_CATEGORY_SYNC_TIME, 0);
    }

    public void setLightAppSwitch(boolean enable) {
        dbHelper.putBoolean(KEY_LIGHT_APP_SWITCH, enable);
    }

    //一键式注册
    public boolean isOneKeyRegister() {
        return dbHelper.getBoolean(ONE_KEY_REGISTER, false);
    }

    public String getOneKeyRegisterInitPwd() {
        // Returns the text saved by setOneKeyRegisterInitPwd, which is the MD5.getStringMD5 result
        // for any non-empty password, so the plain password is not returned here.
        return dbHelper.getString(ONE_KEY_REGISTER_MODIFY_PASSWORD, "");
    }

    public void setAskPluginEnable(boolean enable) {
        dbHelper.putBoolean(KEY_ASK_PLUGIN_SWTICH, enable);
    }

    public boolean isAskPluginEnable() {
        return dbHelper.getBoolean(KEY_ASK_PLUGIN_SWTICH, false);
    }

    public void setVoiceToTextEnable(boolean enable) {
        dbHelper.putBoolean(KEY_VOICE_TEXT_SWITCH, enable);
    }

    public boolean isVoiceToTextEnable() {
        return dbHelper.getBoolean(KEY_VOICE_TEXT_SWITCH, false);
    }

    public void setWorldCupEnable(boolean enable) {
        dbHelper.putBoolean(KEY_WORLD_CUP, enable);
    }

    public boolean isWorldCupEnable() {
        return dbHelper.getBoolean(KEY_WORLD_CUP, false);
    }

    // 顺风车
    public void setCarPoolEnable(boolean enable) {
        dbHelper.putBoolean(KEY_CAR_POOL, enable);
    }

    public boolean isCarPoolEnable() {
        return dbHelper.getBoolean(KEY_CAR_POOL, false);
    }

    public void setYixinPayEnable(boolean enable) {
        dbHelper.putBoolean(KEY_YIXIN_PAY, enable);
    }

    public boolean isYixinPayEnable() {
        return dbHelper.getBoolean(KEY_YIXIN_PAY, false);
    }

    /**
     * 游戏中心已打开详情页的appid，以逗号拼接保存
     */
    public void appendAppid4GameCenterOpenDetailPage(String appid) {
        // The new id is appended after a comma with no check for repeats: starting empty,
        // appending "42" stores ",42", then "7" stores ",42,7", and appending "42" again gives
        // ",42,7,42".
        String appids = getAppids4GameCenterOpenDetailPage();
        // The read and the write are separate key-map calls, so two appends running at once can
        // each build on the same old value.
        dbHelper.putString(KEY_GAME_CENTER_OPENED_DETAIL_PAGE_APPIDS, appids + "," + appid);
    }

    public String getAppids4GameCenterOpenDetailPage() {
        return dbHelper.getString(KEY_GAME_CENTER_OPENED_DETAIL_PAGE_APPIDS, "");
    }

    public String getCitiesInfo() {
        return dbHelper.getString(KEY_CITIES_INFO_JSON, "");
    }

    public void setCitiesInfo(String json) {
        dbHelper.putString(KEY_CITIES_INFO_JSON, json);
    }

    public boolean isOnekeyRegisterNotModifyPwd() {
        // True only when the one-key flag is set and a non-empty password record exists;
        // setOneKeyRegisterInitPwd("") makes it false.
        return isOneKeyRegister() && !TextUtils.isEmpty(getOneKeyRegisterInitPwd());
    }

    public String getLocationAddressInfo() {
        // null is returned when no address was saved.
        return dbHelper.getString(KEY_LOCTION_ADDRESS_INFO, null);
    }

    public void saveLocationAddressInfo(String info) {
        // Null or empty input is ignored, so the last saved address stays in place.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        dbHelper.putString(KEY_LOCTION_ADDRESS_INFO, info);
    }

    public String getLocationNoAddressInfo() {
        return dbHelper.getString(KEY_LOCTION_NO_ADDRESS_INFO, null);
    }

    public void saveLocationNoAddressInfo(String info) {
        // Same rule as saveLocationAddressInfo: empty input leaves the previous value untouched.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        dbHelper.putString(KEY_LOCTION_NO_ADDRESS_INFO, info);
    }

    public void setOneKeyRegisterInitPwd(String pwd) {
        // An empty or null password is written as passed, which clears the stored value as far as
        // isOnekeyRegisterNotModifyPwd is concerned.
        if (TextUtils.isEmpty(pwd)) {
            dbHelper.putString(ONE_KEY_REGISTER_MODIFY_PASSWORD, pwd);
        }else{
            // Any non-empty password is replaced by the MD5.getStringMD5 result before it is
            // stored.
            pwd =  MD5.getStringMD5(pwd);
            dbHelper.putString(ONE_KEY_REGISTER_MODIFY_PASSWORD, pwd);
        }
    }
    /**
     * Every typed put and get goes through putString and getString, so each value ends up as text
     * in DbKeymapUtils.
     */
    static class PreferenceDatabase {


        public void putString(String id, String value) {
            DbKeymapUtils.putKeyMap(id, value);
        }

        /**
         * Only a null result from the key map counts as absent; an empty stored string is returned
         * as it is, not swapped for def.
         */
        public String getString(String id, String def) {
            String ret = DbKeymapUtils.getKeyMapValue(id);
            if (null == ret) {
                ret = def;
            }
            return ret;
        }

        public void putInt(String id, int value) {
            // Stored as decimal text, for example 42 becomes "42", which getLong can also read.
            putString(id, String.valueOf(value));
        }

        public int getInt(String id, int def) {
            // Passing null as the default lets an absent record be told apart from one holding
            // text.
            String ret = getString(id, null);
            if (null == ret) {
                return def;
            }
            try {
                // Text that is not a valid int gives def: "abc", "1.5", and values out of int
                // range such as "3000000000" written by putLong all throw NumberFormatException. A
                // boolean record ("0" or "1") parses as 0 or 1.
                return Integer.parseInt(ret);
            } catch(NumberFormatException e) {
                return def;
            }
        }

        public void putLong(String id, long value) {
            // Decimal text again, so a long up to the int range can be read back through getInt.
            putString(id, String.valueOf(value));
        }

        public long getLong(String id, long def) {
            String ret = getString(id, null);
            if (null == ret) {
                return def;
            }
            try {
                // Values too large for a long or not numeric throw NumberFormatException and give
                // def.
                return Long.parseLong(ret);
            } catch(NumberFormatException e) {
                return def;
            }
        }

        public void putBoolean(String id, boolean value) {
            putString(id, BooleanToString(value));
        }

        public boolean getBoolean(String id, boolean def) {
            // An absent record gives def without calling StringToBoolean, so StringToBoolean never
            // gets null.
            String ret = getString(id, null);
            if (null == ret) {
                return def;
            }
            return StringToBoolean(ret, def);
        }

        private boolean StringToBoolean(String value, boolean def) {
            // Only exact "0" and "1" are recognised; "true", "false", "2" or "" fall back to def.
            if (value.equals("0"))
                return false;
            else if (value.equals("1"))
                return true;
            else
                return def;
        }

        private String BooleanToString(boolean value) {
            // The inverse of StringToBoolean, so a stored boolean always reads back as the same
            // value.
            return value ? "1" : "0";
        }
    }
}
