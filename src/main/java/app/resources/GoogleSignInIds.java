/*
 * Holds named int values as public static final fields with no behavior; three are blank finals
 * set in the static block, and the rest are inline constants.
 */
package app.resources;

public final class GoogleSignInIds {
    public static final int common_google_signin_btn_text_dark;
    public static final int common_google_signin_btn_text_dark_default = 2131099728;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099729;
    public static final int common_google_signin_btn_text_dark_focused = 2131099730;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099731;
    public static final int common_google_signin_btn_text_light;
    public static final int common_google_signin_btn_text_light_default = 2131099733;
    public static final int common_google_signin_btn_text_light_disabled = 2131099734;
    public static final int common_google_signin_btn_text_light_focused = 2131099735;
    public static final int common_google_signin_btn_text_light_pressed = 2131099736;
    public static final int common_google_signin_btn_tint;

    static {
        // These three are read from the field at run time, unlike the inline values, which javac
        // copies into callers; each must be assigned exactly once here.
        common_google_signin_btn_text_dark = 2131099727;
        common_google_signin_btn_text_light = 2131099732;
        common_google_signin_btn_tint = 2131099737;
    }
}
