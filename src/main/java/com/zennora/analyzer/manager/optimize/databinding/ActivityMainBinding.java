/*
 * Binds the activity_main layout, a DrawerLayout root with two child views, layout_main and
 * layout_nav, each bound through its own binding class. inflate builds the views and passes them
 * to bind. bind finds both children by id and throws NullPointerException naming the first one
 * that is absent.
 */
package com.zennora.analyzer.manager.optimize.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zennora.analyzer.manager.optimize.R;

public final class ActivityMainBinding implements ViewBinding {
    public final DrawerLayout layoutDrawer;

    public final LayoutMainBinding layoutMain;

    public final LayoutNavBinding layoutNav;

    private final DrawerLayout rootView;

    private ActivityMainBinding(DrawerLayout rootView, DrawerLayout layoutDrawer, LayoutMainBinding layoutMain, LayoutNavBinding layoutNav) {
        this.rootView = rootView;
        this.layoutDrawer = layoutDrawer;
        this.layoutMain = layoutMain;
        this.layoutNav = layoutNav;
    }

    public static ActivityMainBinding bind(View view) {
        // The cast comes before any lookup, so a root that is not a DrawerLayout fails with
        // ClassCastException. The same object becomes both rootView and layoutDrawer.
        DrawerLayout drawerLayout = (DrawerLayout) view;
        // id names the lookup in progress so the error can report it. If layout_main is found but
        // layout_nav is not, id is layout_nav when the throw runs.
        int id =   R.id.layout_main;
        View view1 =   ViewBindings.findChildViewById(view,   R.id.layout_main);
        if (view1 != null) {
            LayoutMainBinding layoutMainBinding = LayoutMainBinding.bind(view1);
            id =   R.id.layout_nav;
            View view2 =   ViewBindings.findChildViewById(view,   R.id.layout_nav);
            if (view2 != null)
                return new ActivityMainBinding((DrawerLayout)view, drawerLayout, layoutMainBinding, LayoutNavBinding.bind(view2));
        }
        String str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        View view = layoutInflater.inflate(  R.layout.activity_main, viewGroup, false);
        // The view is inflated unattached and added here only when b is true, so viewGroup must
        // then be non-null.
        if (b)
            viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public DrawerLayout getRoot() {
        return this.rootView;
    }
}
