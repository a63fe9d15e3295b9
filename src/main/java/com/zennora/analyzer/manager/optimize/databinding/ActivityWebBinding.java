/*
 * Binds the activity_web layout, a ConstraintLayout root holding a progress bar, a toolbar and a
 * WebView. inflate builds the views and hands them to bind. bind looks up the three children by id
 * in order and throws NullPointerException naming the first one that is absent.
 */
package com.zennora.analyzer.manager.optimize.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennora.analyzer.manager.optimize.R;

public final class ActivityWebBinding implements ViewBinding {
    public final ProgressBar progress;

    public final Toolbar toolbar;

    public final WebView webview;

    private final ConstraintLayout rootView;

    private ActivityWebBinding(ConstraintLayout rootView, ProgressBar progress, Toolbar toolbar, WebView webview) {
        this.rootView = rootView;
        this.progress = progress;
        this.toolbar = toolbar;
        this.webview = webview;
    }

    public static ActivityWebBinding bind(View view) {
        // id tracks the lookup in progress. If progress and toolbar are found but webview is not,
        // id is webview and the message names it.
        int id =   R.id.progress;
        ProgressBar progressBar = ViewBindings.findChildViewById(view,   R.id.progress);
        if (progressBar != null) {
            id =   R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view,   R.id.toolbar);
            if (toolbar != null) {
                id =   R.id.webview;
                WebView webView = ViewBindings.findChildViewById(view,   R.id.webview);
                if (webView != null)
                    return new ActivityWebBinding((ConstraintLayout)view, progressBar, toolbar, webView);
            }
        }
        // Reached only when a lookup returned null; the root is cast only when all lookups
        // succeed.
        String str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static ActivityWebBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityWebBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        View view = layoutInflater.inflate(  R.layout.activity_web, viewGroup, false);
        // When b is true viewGroup must be non-null, because attachment happens here rather than
        // in the inflater.
        if (b)
            viewGroup.addView(view);
        return bind(view);
    }

    /**
     * Returns the same root object that bind was given.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
