/*
 * Provides an insets listener that moves the top system inset into a view's top padding, and a
 * click wrapper that drops quick repeat clicks.
 */
package app.settings;

import android.view.View;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * View 扩展工具类
 */
public final class ViewUtilsKt {

    public static final View.OnApplyWindowInsetsListener insetsListener = (v, insets) -> {
        int b = v.getPaddingBottom();
        int s = v.getPaddingLeft();
        int e = v.getPaddingRight();
        v.setPadding(s, insets.getSystemWindowInsetTop(), e, b);

        // The top inset is returned as 0, so it is consumed here; padding is set rather than
        // added, so repeated dispatches don't stack.
        return insets.replaceSystemWindowInsets(
                insets.getSystemWindowInsetLeft(),
                0,
                insets.getSystemWindowInsetRight(),
                insets.getSystemWindowInsetBottom()
        );
    };

    /**
     * Shared by every debounced listener, so a click on one view also blocks the others for 500
     * ms.
     */
    public static long lastClickTime = 0L;

    /**
     * 500ms 内的重复点击会被忽略
     */
    public static void setDebouncedClickListener(@NonNull View view, @NonNull Function0<Unit> c) {
        view.setOnClickListener(v -> {
            if (System.currentTimeMillis() - lastClickTime > 500) {
                lastClickTime = System.currentTimeMillis();
                c.invoke();
            }
        });
    }
}
