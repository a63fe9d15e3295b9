/*
 * Ties the layout_nav view tree to three typed text fields. inflate creates the tree and then
 * calls bind, which finds btn_privacy, btn_rate and btn_share in that order. bind returns a
 * binding only when all three exist; otherwise it throws, naming the first missing id.
 */
package com.zennora.analyzer.manager.optimize.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennora.analyzer.manager.optimize.R;

/**
 * Binding for layout_nav, with a LinearLayout root and three required TextViews.
 */
public final class LayoutNavBinding implements ViewBinding {
    public final TextView btnPrivacy;

    public final TextView btnRate;

    public final TextView btnShare;

    private final LinearLayout rootView;

    private LayoutNavBinding(LinearLayout rootView, TextView btnPrivacy, TextView btnRate, TextView btnShare) {
        this.rootView = rootView;
        this.btnPrivacy = btnPrivacy;
        this.btnRate = btnRate;
        this.btnShare = btnShare;
    }

    public static LayoutNavBinding bind(View view) {
        // Updated before each lookup, so that when a lookup returns null the exception names the
        // id that failed.
        int id =   R.id.btn_privacy;
        TextView textView1 = ViewBindings.findChildViewById(view,   R.id.btn_privacy);
        if (textView1 != null) {
            id =   R.id.btn_rate;
            TextView textView2 = ViewBindings.findChildViewById(view,   R.id.btn_rate);
            if (textView2 != null) {
                id =   R.id.btn_share;
                TextView textView3 = ViewBindings.findChildViewById(view,   R.id.btn_share);
                if (textView3 != null)
                    return new LayoutNavBinding((LinearLayout)view, textView1, textView2, textView3);
            }
        }
        String str = view.getResources().getResourceName(id);
        // Thrown during setup, so a layout missing any of the three ids fails immediately rather
        // than at first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static LayoutNavBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutNavBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        // Inflated with attachToRoot false. When b is true the view is added to viewGroup
        // afterwards, which requires viewGroup to be non-null.
        View view = layoutInflater.inflate(  R.layout.layout_nav, viewGroup, false);
        if (b)
            viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
