/*
 * Binds the activity_profiles layout, a LinearLayout root with an ad container, a RecyclerView and
 * a toolbar. inflate creates the views and hands them to bind. bind checks the three children by
 * id in order and throws NullPointerException naming the first one that is absent.
 */
package com.zennora.analyzer.manager.optimize.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zennora.analyzer.manager.optimize.R;

public final class ActivityProfilesBinding implements ViewBinding {
    public final LinearLayout layoutAd;

    public final RecyclerView rv;

    public final Toolbar toolbar;

    private final LinearLayout rootView;

    private ActivityProfilesBinding(LinearLayout rootView, LinearLayout layoutAd, RecyclerView rv, Toolbar toolbar) {
        this.rootView = rootView;
        this.layoutAd = layoutAd;
        this.rv = rv;
        this.toolbar = toolbar;
    }

    /**
     * The root is cast to LinearLayout only after all three lookups succeed, so a missing child is
     * reported before any cast failure.
     */
    public static ActivityProfilesBinding bind(View view) {
        // id follows the current lookup. If layout_ad and rv are found but toolbar is not, the
        // message names toolbar.
        int id =   R.id.layout_ad;
        LinearLayout linearLayout = ViewBindings.findChildViewById(view,   R.id.layout_ad);
        if (linearLayout != null) {
            id =   R.id.rv;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view,   R.id.rv);
            if (recyclerView != null) {
                id =   R.id.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(view,   R.id.toolbar);
                if (toolbar != null)
                    return new ActivityProfilesBinding((LinearLayout)view, linearLayout, recyclerView, toolbar);
            }
        }
        String str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static ActivityProfilesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityProfilesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        View view = layoutInflater.inflate(  R.layout.activity_profiles, viewGroup, false);
        // With b true the view is added to viewGroup, which must then be non-null. getRoot returns
        // this same root.
        if (b)
            viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
