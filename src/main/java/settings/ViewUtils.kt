package settings

import android.view.View
import app.settings.ViewUtilsKt

/**
 * Kotlin call form of ViewUtilsKt.setDebouncedClickListener, which holds the debounce.
 */
fun View.setDebouncedClickListener(onClick: () -> Unit) = ViewUtilsKt.setDebouncedClickListener(this, onClick)
