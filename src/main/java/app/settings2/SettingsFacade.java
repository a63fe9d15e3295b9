/*
 * Gives static, one-call access to a set of long and String settings held by a single
 * SettingsValues object. A shared instance, built when the class initializes, wraps a memoized
 * supplier of one SettingsLoader. Every static getter calls get() on that instance and then the
 * matching method of the object it returns. The loader is created once per facade, in the
 * constructor, so all static reads go to the same loader.
 */
package app.settings2;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/**
 * The static getters forward to the shared instance, which returns whatever its delegate supplies.
 */
public final class SettingsFacade implements Supplier<SettingsValues> {
    /**
     * Assigned during class initialization, so the first use of any static getter constructs the
     * loader. Other instances made through the public constructor each get their own loader, but
     * the static getters never use them.
     */
    public static final SettingsFacade instance = new SettingsFacade();
    /**
     * Fixed in the constructor. Type inference makes ofInstance a supplier of SettingsValues, so
     * SettingsLoader has to be assignable to SettingsValues.
     */
    public final Supplier<SettingsValues> delegate;

    public SettingsFacade() {
        // The delegate always supplies this one loader.
        delegate = Suppliers.memoize(Suppliers.ofInstance(new SettingsLoader()));
    }

    /**
     * Nothing is cached per value: each call asks the loader again, so the result is whatever its
     * getLongA returns at that moment.
     */
    public static long getLongA() {
        return instance.get().getLongA();
    }

    public static long getLongB() {
        return instance.get().getLongB();
    }

    public static long getLongC() {
        return instance.get().getLongC();
    }

    public static long getLongD() {
        return instance.get().getLongD();
    }

    public static long getLongE() {
        return instance.get().getLongE();
    }

    public static long getLongF() {
        return instance.get().getLongF();
    }

    public static long getLongG() {
        return instance.get().getLongG();
    }

    public static long getLongH() {
        return instance.get().getLongH();
    }

    public static long getLongI() {
        return instance.get().getLongI();
    }

    public static long getLongJ() {
        return instance.get().getLongJ();
    }

    public static long getLongK() {
        return instance.get().getLongK();
    }

    public static long getSetting1() {
        return instance.get().getSetting1();
    }

    public static long getSetting2() {
        return instance.get().getSetting2();
    }

    public static long getSetting3() {
        return instance.get().getSetting3();
    }

    public static long getSetting4() {
        return instance.get().getSetting4();
    }

    public static long getSetting5() {
        return instance.get().getSetting5();
    }

    public static long getSetting6() {
        return instance.get().getSetting6();
    }

    public static long getSetting7() {
        return instance.get().getSetting7();
    }

    public static long getSetting8() {
        return instance.get().getSetting8();
    }

    /**
     * Returns whatever String the loader supplies; this method adds no null check or default of
     * its own.
     */
    public static String getStringSetting1() {
        return instance.get().getStringSetting1();
    }

    public static String getStringSetting2() {
        return instance.get().getStringSetting2();
    }

    public static String getStringSetting3() {
        return instance.get().getStringSetting3();
    }

    public static long getSetting9() {
        return instance.get().getSetting9();
    }

    public static long getSetting10() {
        return instance.get().getSetting10();
    }

    public static long getSetting11() {
        return instance.get().getSetting11();
    }

    public static long getSetting12() {
        return instance.get().getSetting12();
    }

    public static long getSetting13() {
        return instance.get().getSetting13();
    }

    public static long getSetting14() {
        return instance.get().getSetting14();
    }

    public static long getSetting15() {
        return instance.get().getSetting15();
    }

    public static long getSetting16() {
        return instance.get().getSetting16();
    }

    public static long getSetting17() {
        return instance.get().getSetting17();
    }

    public static long getSetting18() {
        return instance.get().getSetting18();
    }

    public static long getSetting19() {
        return instance.get().getSetting19();
    }

    public static long getSetting20() {
        return instance.get().getSetting20();
    }

    public static long getSetting21() {
        return instance.get().getSetting21();
    }

    public static long getSetting22() {
        return instance.get().getSetting22();
    }

    @Override
    public final SettingsValues get() {
        // memoize calls the wrapped supplier on the first get only and returns that same result
        // afterwards, initializing it at most once even across threads.
        return delegate.get();
    }
}
