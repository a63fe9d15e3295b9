package app.settings2;

/**
 * Supplies a value on request.
 */
public interface SettingsSource {
    Object get();
}
