/*
 * Binds the activity_result layout, whose ConstraintLayout root holds three ImageViews, a check
 * box, an ad container, a toolbar and a hint text. inflate builds the views and passes them to
 * bind. bind looks up the seven children by id in a fixed order, btn_speed first and tv_result
 * last. It returns a binding only when all seven are found; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.zennora.analyzer.manager.optimize.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennora.analyzer.manager.optimize.R;

public final class ActivityResultBinding implements ViewBinding {
    public final ImageView btnSpeed;

    public final CheckBox cbResult;

    public final ImageView ivResult;

    public final LinearLayout layoutAd;

    public final Toolbar toolbar;

    public final TextView tvHint;

    public final ImageView tvResult;

    private final ConstraintLayout rootView;

    private ActivityResultBinding(ConstraintLayout rootView, ImageView btnSpeed, CheckBox cbResult, ImageView ivResult, LinearLayout layoutAd, Toolbar toolbar, TextView tvHint, ImageView tvResult) {
        this.rootView = rootView;
        this.btnSpeed = btnSpeed;
        this.cbResult = cbResult;
        this.ivResult = ivResult;
        this.layoutAd = layoutAd;
        this.toolbar = toolbar;
        this.tvHint = tvHint;
        this.tvResult = tvResult;
    }

    /**
     * Only a view whose children include all seven ids succeeds. The root is cast to
     * ConstraintLayout after the last lookup, so a missing child is reported before any cast
     * problem.
     */
    public static ActivityResultBinding bind(View view) {
        // id is updated before each lookup, so it names the lookup under way when a null stops the
        // chain. With the first four found and toolbar absent, id is toolbar and the message gives
        // its resource name.
        int id =   R.id.btn_speed;
        ImageView imageView1 = ViewBindings.findChildViewById(view,   R.id.btn_speed);
        if (imageView1 != null) {
            id =   R.id.cb_result;
            CheckBox checkBox = ViewBindings.findChildViewById(view,   R.id.cb_result);
            if (checkBox != null) {
                id =   R.id.iv_result;
                ImageView imageView2 = ViewBindings.findChildViewById(view,   R.id.iv_result);
                if (imageView2 != null) {
                    id =   R.id.layout_ad;
                    LinearLayout linearLayout = ViewBindings.findChildViewById(view,   R.id.layout_ad);
                    if (linearLayout != null) {
                        id =   R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(view,   R.id.toolbar);
                        if (toolbar != null) {
                            id =   R.id.tv_hint;
                            TextView textView = ViewBindings.findChildViewById(view,   R.id.tv_hint);
                            if (textView != null) {
                                id =   R.id.tv_result;
                                ImageView imageView3 = ViewBindings.findChildViewById(view,   R.id.tv_result);
                                if (imageView3 != null)
                                    return new ActivityResultBinding((ConstraintLayout)view, imageView1, checkBox, imageView2, linearLayout, toolbar, textView, imageView3);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName maps the numeric id to the resource name used in the message.
        String str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static ActivityResultBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityResultBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        View view = layoutInflater.inflate(  R.layout.activity_result, viewGroup, false);
        // Attachment happens here rather than in the inflater, so when b is true viewGroup must be
        // non-null.
        if (b)
            viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
