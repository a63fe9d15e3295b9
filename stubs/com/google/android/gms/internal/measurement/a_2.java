// Stands in for the measurement library's supplier helpers that SettingsFacade uses.
package com.google.android.gms.internal.measurement;

import app.settings2.SettingsSource;

public final class a_2 {
    private a_2() {
    }

    /**
     * A source whose get() always returns value.
     */
    public static SettingsSource b(Object value) {
        return () -> value;
    }

    /**
     * A source that asks input once, on the first get(), and keeps the answer for every later call.
     */
    public static SettingsSource a(SettingsSource input) {
        return new SettingsSource() {
            private boolean asked;
            private Object answer;

            @Override
            public synchronized Object get() {
                if (!asked) {
                    answer = input.get();
                    asked = true;
                }
                return answer;
            }
        };
    }
}
