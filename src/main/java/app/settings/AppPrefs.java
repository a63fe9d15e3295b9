/*
 * Keeps app-wide flags and fetched config in one private SharedPreferences file that opens when
 * the class loads. Ad and server JSON is parsed and handed to AdDeployRepo or VpnState before it
 * is saved, so a string that fails to parse is not stored. Referral flags, a manual override and a
 * per-day dismiss counter decide whether ads show and how long a dismiss waits. Every write uses
 * commit(), which blocks until the file is written.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.zennora.analyzer.manager.optimize.base.SmartApp;
import com.zennora.analyzer.manager.optimize.bean.AdDeploy;
import com.zennora.analyzer.manager.optimize.bean.VpnInfo;
import com.zennora.analyzer.manager.optimize.module.common.SplashActivity;

import ads.AdDeployRepo;

import java.text.SimpleDateFormat;
import java.util.List;

import app.vpn.ui.VpnState;

import kotlin.text.StringsKt;

/**
 * App 全局偏好设置管理类
 */
public final class AppPrefs {

    public static final AppPrefs INSTANCE = new AppPrefs();
    
    public static final SharedPreferences prefs;

    static {
        // Runs when the class loads, so SmartApp's instance must exist before any AppPrefs member
        // is first used.
        SmartApp app = SmartApp.Companion.getInstance();
        prefs = app.getSharedPreferences(app.getPackageName() + ".firebase", Context.MODE_PRIVATE);
    }

    public final boolean isFirstLaunch() {
        return prefs.getBoolean("first", true);
    }

    public final void setNotFirstLaunch() {
        prefs.edit().putBoolean("first", false).commit();
    }

    @NonNull
    public final String getAds(@NonNull String def) {
        String res = prefs.getString("ads", def);
        return res != null ? res : def;
    }

    public final void saveAds(@NonNull String json) {
        // Blank input is ignored; otherwise parsing and the repo update come first, and an
        // exception in either returns early so the previously saved string stays.
        if (!StringsKt.isBlank(json)) {
            try {
                Gson gson = new Gson();
                List<AdDeploy> list = gson.fromJson(json, new AdListType().getType());
                AdDeployRepo.INSTANCE.update(list);
            } catch (Exception ignored) {
                return;
            }
            prefs.edit().putString("ads", json).commit();
        }
    }

    @NonNull
    public final String getVpns(@NonNull String def) {
        String res = prefs.getString("vpns", def);
        return res != null ? res : def;
    }

    public final void saveVpns(@NonNull String json) {
        if (!StringsKt.isBlank(json)) {
            try {
                Gson gson = new Gson();
                List<VpnInfo> list = gson.fromJson(json, new VpnListType().getType());
                VpnState.INSTANCE.loadVpns(list);
            } catch (Exception ignored) {
                return;
            }
            prefs.edit().putString("vpns", json).commit();
        }
    }

    @NonNull
    public final String getVin(@NonNull String def) {
        String res = prefs.getString("vin", def);
        return res != null ? res : def;
    }

    public final void setVin(@NonNull String v) {
        prefs.edit().putString("vin", v).commit();
    }

    public final boolean isReferred() {
        boolean r = prefs.getBoolean("refer", false);
        // Both the stored flag and SplashActivity's isAllowed() must be true.
        return r && SplashActivity.Companion.isAllowed();
    }

    public final boolean isReferralValid() {
        boolean r = prefs.getBoolean("isSuccessRefer", false);
        if (!r) return false;
        // isSuccessRefer is only written by setReferred, always as true, so this stays false until
        // setReferred has run once.
        return isReferred();
    }

    public final boolean isAdEnabled() {
        // The default "refer" is neither "on" nor "off", so an unset value falls through to the
        // referral check, while "on" and "off" override it either way.
        String vin = getVin("refer");
        if ("on".equals(vin)) return true;
        if ("off".equals(vin)) return false;
        
        return isReferred();
    }

    public final void setReferred(boolean r) {
        prefs.edit()
                .putBoolean("refer", r)
                .putBoolean("isSuccessRefer", true)
                .commit();
    }

    public final String getTodayKey() {
        // Formatted in the device's default time zone, so the per-day counter key changes at local
        // midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(System.currentTimeMillis());
    }

    /**
     * @param delay : seconds
     * @param max : 每日次数上限
     */
    public final void setDismissConfig(int delay, int max) {
        // Seconds become milliseconds in long arithmetic, e.g. 5 gives 5000; a delay of zero or
        // less gives 60000, and a max of zero or less gives 2.
        long dl = delay <= 0 ? 60_000L : delay * 1000L;
        prefs.edit().putLong("delay_dis", dl).commit();

        int mx = max <= 0 ? 2 : max;
        prefs.edit().putInt("dis_max", mx).commit();
    }

    @Nullable
    public final Long getDismissDelay() {
        long delay = prefs.getLong("delay_dis", 60_000L);
        int max = prefs.getInt("dis_max", 2);
        // With max 2, counts 0 and 1 return the delay; after two incrementDismissCount calls it
        // returns null until the date key changes.
        int today = prefs.getInt(getTodayKey() + "_dis", 0);
        
        if (today < max) return delay;
        return null;
    }

    public final void incrementDismissCount() {
        int c = prefs.getInt(getTodayKey() + "_dis", 0);
        prefs.edit().putInt(getTodayKey() + "_dis", c + 1).commit();
    }

}
