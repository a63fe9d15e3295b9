/*
 * Binds the activity_process layout, whose ConstraintLayout root holds an ad container, two
 * images, a toolbar and a status text. inflate builds the views from the layout and passes them to
 * bind. bind looks up the five children by id in a fixed order and returns a binding only when all
 * of them are present.
 */
package com.zennora.analyzer.manager.optimize.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennora.analyzer.manager.optimize.R;

public final class ActivityProcessBinding implements ViewBinding {
    public final LinearLayout layoutAd;

    public final ImageView pic;

    public final ImageView pic2;

    public final Toolbar toolbar;

    public final TextView tvStatus;

    private final ConstraintLayout rootView;

    private ActivityProcessBinding(ConstraintLayout rootView, LinearLayout layoutAd, ImageView pic, ImageView pic2, Toolbar toolbar, TextView tvStatus) {
        this.rootView = rootView;
        this.layoutAd = layoutAd;
        this.pic = pic;
        this.pic2 = pic2;
        this.toolbar = toolbar;
        this.tvStatus = tvStatus;
    }

    public static ActivityProcessBinding bind(View view) {
        // id always holds the lookup in progress, so the error names the first missing child. If
        // layout_ad and pic are found but pic2 is absent, id is pic2 and the message carries its
        // resource name.
        int id =    R.id.layout_ad;
        LinearLayout linearLayout = ViewBindings.findChildViewById(view,   R.id.layout_ad);
        if (linearLayout != null) {
            id =   R.id.pic;
            ImageView imageView1 = ViewBindings.findChildViewById(view,   R.id.pic);
            if (imageView1 != null) {
                id =   R.id.pic2;
                ImageView imageView2 = ViewBindings.findChildViewById(view,   R.id.pic2);
                if (imageView2 != null) {
                    id =   R.id.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(view,   R.id.toolbar);
                    if (toolbar != null) {
                        id =   R.id.tv_status;
                        TextView textView = ViewBindings.findChildViewById(view,   R.id.tv_status);
                        if (textView != null)
                            return new ActivityProcessBinding((ConstraintLayout)view, linearLayout, imageView1, imageView2, toolbar, textView);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // resource name for the message.
        String str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static ActivityProcessBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and does not attach the view.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityProcessBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        View view = layoutInflater.inflate(  R.layout.activity_process, viewGroup, false);
        // The layout is inflated with attachToRoot false and added here only when b is true, so
        // viewGroup must be non-null in that case.
        if (b)
            viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
