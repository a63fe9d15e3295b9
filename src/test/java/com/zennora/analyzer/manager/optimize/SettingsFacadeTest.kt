/*
 * Checks that SettingsFacade reads its values from the default shared preferences on every call
 * instead of keeping copies.
 */
package com.zennora.analyzer.manager.optimize

import android.content.Context
import app.settings2.SettingsFacade
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsFacadeTest {

    @Test
    fun gettersReturnWhatTheSettingsHoldNow() {
        val app = RuntimeEnvironment.getApplication()
        // <package>_preferences is the file name of the app's default shared preferences.
        val settings = app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE)
        // commit writes synchronously, so the getters see the values at once.
        settings.edit().putLong("longA", 5L).putLong("setting1", 7L).putString("stringSetting1", "fast").commit()

        assertEquals(5L, SettingsFacade.getLongA())
        assertEquals(7L, SettingsFacade.getSetting1())
        assertEquals("fast", SettingsFacade.getStringSetting1())

        // A changed value must show up without any reload.
        settings.edit().putLong("longA", 6L).commit()
        assertEquals(6L, SettingsFacade.getLongA())
    }
}
