package com.ralvevex.app12931.component.stat;

import android.content.SharedPreferences;

import com.ralvevex.app12931.Configuration;

/**
 * State of the share and rate popups: the time spent in the app until the share popup is due, and
 * the counter until the rate popup is due, with the flags set once the user shared or rated.
 */
public class MarketingPopupConfig {
    private static final String SHARED_PREF = "com.ralvevex.app12931::MARKETING_SHARED_PREF";
    private static final String RATED_PREF = "com.ralvevex.app12931::MARKETING_RATED_PREF";
    private static final String TILL_SHARE_DURATION_PREF = "com.ralvevex.app12931::MARKETING_TILL_SHARE_DURATION_PREF";
    private static final String TILL_RATE_COUNTER_PREF = "com.ralvevex.app12931::MARKETING_TILL_RATE_COUNTER_PREF";

    private final SharedPreferences sharedPreferences;

    public MarketingPopupConfig(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Adds a session's duration, in milliseconds, to the running total.
     */
    public void increaseTillShareDuration(long sessionDuration) {
        sharedPreferences.edit()
                .putLong(TILL_SHARE_DURATION_PREF, tillShareSessionDuration() + sessionDuration)
                .apply();
    }

    public long tillShareSessionDuration() {
        return sharedPreferences.getLong(TILL_SHARE_DURATION_PREF, 0L);
    }

    public boolean isSessionForShareExpired() {
        return tillShareSessionDuration() >= Configuration.DEFAULT_SHARE_TIME_THRESHOLD;
    }

    public boolean isShared() {
        return sharedPreferences.getBoolean(SHARED_PREF, false);
    }

    public void setIsSharedTrue() {
        sharedPreferences.edit().putBoolean(SHARED_PREF, true).apply();
    }

    public void incrementTillRateCounter() {
        sharedPreferences.edit()
                .putInt(TILL_RATE_COUNTER_PREF, sharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) + 1)
                .apply();
    }

    public boolean isCounterForRateReached() {
        return sharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) >= Configuration.DEFAULT_RATE_COUNTER_THRESHOLD;
    }

    public boolean isRated() {
        return sharedPreferences.getBoolean(RATED_PREF, false);
    }

    public void setIsRatedTrue() {
        sharedPreferences.edit().putBoolean(RATED_PREF, true).apply();
    }
}
