/*
 * Keeps a few app settings in preferences through BaseSPUtil, behind one lazily created instance:
 * the first-open flag, the last refresh times of notices and recommendations, the last
 * city-request time, the default stop-reminder count and the feedback phone or QQ contact. Each
 * getter pairs with a setter on the same key and supplies a default when nothing is stored.
 */
package com.mitavia.busbaselibrary.database.sharedpreferences;

import android.content.Context;

import com.mitavia.baselibrary.util.data.BaseSPUtil;

import java.util.Date;

public class BusSPUtil extends BaseSPUtil {

    private final String IS_FIRST_OPEN_KEY = "is_first_open_key";
    public static final String NOTICE_REFRESH_TIME = "notice_refresh_time";
    public static final String ADVICE_REFRESH_TIME = "advice_refresh_time";
    public static final String REQUEST_CITY_TIME = "request_city_time";
    public static final String DEFAULT_REMINDSTATION_NUM_KEY = "default_remindstation_num_key";
    public static final String PHONE_OR_QQ_KEY = "phone_or_qq_key";
    public static final String DEFAULT_CITY_KEY = "default_city_key";

    /**
     * volatile lets the double-checked lock in getInstance publish the built object fully; the
     * first caller's Context is the one kept.
     */
    private static volatile BusSPUtil sInstance = null;

    private BusSPUtil(Context context) {
        super(context);
    }

    public static BusSPUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BusSPUtil.class) {
                if (sInstance == null) {
                    sInstance = new BusSPUtil(context);
                }
            }
        }
        return sInstance;
    }


    /**
     * 是否第一次打开
     */
    public boolean isFirstOpen() {

        // Reads true until setIsFirstOpen(false) stores otherwise.
        return getBoolean(IS_FIRST_OPEN_KEY, true);
    }


    /**
     * 设置是否第一次打开
     */
    public void setIsFirstOpen(boolean isFirstOpen) {

        putBoolean(IS_FIRST_OPEN_KEY, isFirstOpen);
    }


    /**
     * 获取公告刷新时间
     */
    public Long getNoticeRefreshTime() {
        // With no stored value the default is the current time, so an unset refresh time reads as
        // just refreshed, and two such calls can return different values.
        return getLong(NOTICE_REFRESH_TIME, new Date().getTime());
    }

    public void updateNoticeRefreshTime(long noticeTime) {
        putLong(NOTICE_REFRESH_TIME, noticeTime);
    }

    /**
     * 获取运营推荐刷新时间
     */
    public Long getAdviceRefreshTime() {
        return getLong(ADVICE_REFRESH_TIME, new Date().getTime());
    }

    public void updateAdviceRefreshTime(long adviceTime) {
        putLong(ADVICE_REFRESH_TIME, adviceTime);
    }

    /**
     * 获取请求上次城市时间
     */
    public Long getRequstCityTime() {
        // Defaults to 0, so with nothing stored the time since the last request spans the whole
        // epoch.
        return getLong(REQUEST_CITY_TIME, 0L);
    }

    public void updateRequstCityTime(long requstCityTime) {
        putLong(REQUEST_CITY_TIME, requstCityTime);
    }

    /**
     * 获取默认的下车提醒站数
     */
    public Integer getRemindStationNum() {
        // Returns 0 when no count was ever saved.
        return getInt(DEFAULT_REMINDSTATION_NUM_KEY, 0);
    }

    public void updateRemindStationNum(int remindstationNum) {
        putInt(DEFAULT_REMINDSTATION_NUM_KEY, remindstationNum);
    }

    /**
     * 获取反馈的手机号码或QQ账号
     */
    public String getPhoneOrQQ() {
        // Returns an empty string when no contact was saved.
        return getString(PHONE_OR_QQ_KEY, "");
    }

    public void updatePhoneOrQQ(String phoneOrQQ) {
        putString(PHONE_OR_QQ_KEY, phoneOrQQ);
    }
}
