/*
 * Binds the activity_splash layout, a ConstraintLayout root with a single SeekBar. inflate builds
 * the views and passes them to bind. bind finds the SeekBar by id or throws NullPointerException
 * carrying that id's resource name.
 */
package com.zennora.analyzer.manager.optimize.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennora.analyzer.manager.optimize.R;

public final class ActivitySplashBinding implements ViewBinding {
    public final SeekBar seekbar;

    private final ConstraintLayout rootView;

    private ActivitySplashBinding(ConstraintLayout rootView, SeekBar seekbar) {
        this.rootView = rootView;
        this.seekbar = seekbar;
    }

    /**
     * Checks the only child first; the root is cast to ConstraintLayout only after the SeekBar is
     * found.
     */
    public static ActivitySplashBinding bind(View view) {
        SeekBar seekBar = ViewBindings.findChildViewById(view,   R.id.seekbar);
        if (seekBar == null) {
            String str = view.getResources().getResourceName(  R.id.seekbar);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
        return new ActivitySplashBinding((ConstraintLayout)view, seekBar);
    }

    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        View view = layoutInflater.inflate(  R.layout.activity_splash, viewGroup, false);
        // The view is inflated unattached and added to viewGroup only when b is true, so viewGroup
        // must then be non-null.
        if (b)
            viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
