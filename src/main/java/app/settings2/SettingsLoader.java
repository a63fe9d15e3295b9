/*
 * Supplies SettingsValues from one private SharedPreferences file named after the package with
 * "_preferences" appended. Nothing is cached: every getter looks the file up through SmartApp and
 * reads its key at that moment, so a value written elsewhere appears on the next call. Each getter
 * is a one-line delegate to readLong or readString. Adding a value therefore means adding it to
 * SettingsValues and writing a matching getter here with its key.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennora.analyzer.manager.optimize.base.SmartApp;

/**
 * Reads each value from the app's default settings when asked, under the getter's name without
 * "get" (getLongA reads "longA"). Unset values read as 0 or "".
 */
public final class SettingsLoader implements SettingsValues {

    /**
     * Fetches the file on every read instead of keeping it in a field, so the only requirement is
     * that SmartApp's instance is set when a getter runs.
     */
    private static SharedPreferences preferences() {
        SmartApp app = SmartApp.Companion.getInstance();
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static long readLong(String key) {
        // getLong throws ClassCastException if the key holds a value of another type, for example
        // an int or a string written under the same name.
        return preferences().getLong(key, 0L);
    }

    private static String readString(String key) {
        // As with readLong, a missing key falls back to the default. A stored non-string value
        // under the key throws ClassCastException.
        return preferences().getString(key, "");
    }

    /**
     * Each key is a literal string, so renaming a getter does not change the key it reads. The
     * naming rule in the class comment holds only while a getter and its key are edited together.
     */
    @Override
    public long getLongA() { return readLong("longA"); }

    @Override
    public long getLongB() { return readLong("longB"); }

    @Override
    public long getLongC() { return readLong("longC"); }

    @Override
    public long getLongD() { return readLong("longD"); }

    @Override
    public long getLongE() { return readLong("longE"); }

    @Override
    public long getLongF() { return readLong("longF"); }

    @Override
    public long getLongG() { return readLong("longG"); }

    @Override
    public long getLongH() { return readLong("longH"); }

    @Override
    public long getLongI() { return readLong("longI"); }

    @Override
    public long getLongJ() { return readLong("longJ"); }

    @Override
    public long getLongK() { return readLong("longK"); }

    /**
     * The setting getters follow the same pattern; an unset setting1 and a stored 0 both read as
     * 0.
     */
    @Override
    public long getSetting1() { return readLong("setting1"); }

    @Override
    public long getSetting2() { return readLong("setting2"); }

    @Override
    public long getSetting3() { return readLong("setting3"); }

    @Override
    public long getSetting4() { return readLong("setting4"); }

    @Override
    public long getSetting5() { return readLong("setting5"); }

    @Override
    public long getSetting6() { return readLong("setting6"); }

    @Override
    public long getSetting7() { return readLong("setting7"); }

    @Override
    public long getSetting8() { return readLong("setting8"); }

    @Override
    public long getSetting9() { return readLong("setting9"); }

    @Override
    public long getSetting10() { return readLong("setting10"); }

    @Override
    public long getSetting11() { return readLong("setting11"); }

    @Override
    public long getSetting12() { return readLong("setting12"); }

    @Override
    public long getSetting13() { return readLong("setting13"); }

    @Override
    public long getSetting14() { return readLong("setting14"); }

    @Override
    public long getSetting15() { return readLong("setting15"); }

    @Override
    public long getSetting16() { return readLong("setting16"); }

    @Override
    public long getSetting17() { return readLong("setting17"); }

    @Override
    public long getSetting18() { return readLong("setting18"); }

    @Override
    public long getSetting19() { return readLong("setting19"); }

    @Override
    public long getSetting20() { return readLong("setting20"); }

    @Override
    public long getSetting21() { return readLong("setting21"); }

    @Override
    public long getSetting22() { return readLong("setting22"); }

    @Override
    public String getStringSetting1() { return readString("stringSetting1"); }

    @Override
    public String getStringSetting2() { return readString("stringSetting2"); }

    @Override
    public String getStringSetting3() { return readString("stringSetting3"); }
}
