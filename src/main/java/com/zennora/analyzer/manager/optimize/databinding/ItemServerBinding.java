/*
 * Ties the item_server layout to typed fields for one server row. inflate creates the row and
 * hands its root to bind. bind finds the image and the checkable text by id and builds the binding
 * only when both exist, so callers can use either field without null checks.
 */
package com.zennora.analyzer.manager.optimize.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennora.analyzer.manager.optimize.R;

/**
 * Binding for item_server, with a FrameLayout root holding the server row and its check mark.
 */
public final class ItemServerBinding implements ViewBinding {
    public final ImageView iv;

    public final CheckedTextView tvServer;

    private final FrameLayout rootView;

    private ItemServerBinding(FrameLayout rootView, ImageView iv, CheckedTextView tvServer) {
        this.rootView = rootView;
        this.iv = iv;
        this.tvServer = tvServer;
    }

    public static ItemServerBinding bind(View view) {
        // Set before each lookup, so the exception below names whichever of the two ids failed
        // first.
        int id =   R.id.iv;
        ImageView imageView = ViewBindings.findChildViewById(view,   R.id.iv);
        if (imageView != null) {
            id =   R.id.tv_server;
            CheckedTextView checkedTextView = ViewBindings.findChildViewById(view,   R.id.tv_server);
            if (checkedTextView != null)
                return new ItemServerBinding((FrameLayout)view, imageView, checkedTextView);
        }
        String str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static ItemServerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemServerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        // Inflated with attachToRoot false even when b is true; b only adds the row to viewGroup
        // afterwards, which needs viewGroup to be non-null.
        View view = layoutInflater.inflate(  R.layout.item_server, viewGroup, false);
        if (b)
            viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
