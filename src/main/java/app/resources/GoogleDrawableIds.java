/*
 * Holds named int values as public static final fields, with no methods or other state; callers
 * simply read the fields. Most are set inline, while five are left blank and assigned in the
 * static block.
 */
package app.resources;

public final class GoogleDrawableIds {
    /**
     * With no initializer, this field is not a compile-time constant, so code that uses it reads
     * the field at run time after class initialization rather than having the number copied in by
     * javac.
     */
    public static final int common_full_open_on_phone;
    public static final int common_google_signin_btn_icon_dark;
    /**
     * Inline values like this are compile-time constants that javac copies into every class
     * reading them, so changing one means recompiling those readers.
     */
    public static final int common_google_signin_btn_icon_dark_focused = 2131230878;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230879;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230880;
    public static final int common_google_signin_btn_icon_disabled = 2131230881;
    public static final int common_google_signin_btn_icon_light;
    public static final int common_google_signin_btn_icon_light_focused = 2131230883;
    public static final int common_google_signin_btn_icon_light_normal = 2131230884;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230885;
    public static final int common_google_signin_btn_text_dark;
    public static final int common_google_signin_btn_text_dark_focused = 2131230887;
    public static final int common_google_signin_btn_text_dark_normal = 2131230888;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230889;
    public static final int common_google_signin_btn_text_disabled = 2131230890;
    public static final int common_google_signin_btn_text_light;
    public static final int common_google_signin_btn_text_light_focused = 2131230892;
    public static final int common_google_signin_btn_text_light_normal = 2131230893;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230894;
    public static final int googleg_disabled_color_18 = 2131230902;
    public static final int googleg_standard_color_18 = 2131230903;

    static {
        // Each blank final field must be assigned exactly once here, or the class will not
        // compile.
        common_full_open_on_phone = 2131230876;
        common_google_signin_btn_icon_dark = 2131230877;
        common_google_signin_btn_icon_light = 2131230882;
        common_google_signin_btn_text_dark = 2131230886;
        common_google_signin_btn_text_light = 2131230891;
    }
}
