/*
 * States the long and string values SettingsLoader supplies, one getter per value. Callers depend
 * on this contract rather than on where the values are stored.
 */
package app.settings2;

/**
 * The values SettingsFacade reads.
 */
public interface SettingsValues {
    long getLongA();
    long getLongB();
    long getLongC();
    long getLongD();
    long getLongE();
    long getLongF();
    long getLongG();
    long getLongH();
    long getLongI();
    long getLongJ();
    long getLongK();
    long getSetting1();
    long getSetting2();
    long getSetting3();
    long getSetting4();
    long getSetting5();
    long getSetting6();
    long getSetting7();
    long getSetting8();
    long getSetting9();
    long getSetting10();
    long getSetting11();
    long getSetting12();
    long getSetting13();
    long getSetting14();
    long getSetting15();
    long getSetting16();
    long getSetting17();
    long getSetting18();
    long getSetting19();
    long getSetting20();
    long getSetting21();
    long getSetting22();
    /**
     * The three string getters; SettingsLoader returns "" for a key that is unset.
     */
    String getStringSetting1();
    String getStringSetting2();
    String getStringSetting3();
}
