/*
 * Binds the activity_speed layout, whose ConstraintLayout root holds a test button image, a check
 * box, two more images, two LinearLayouts, a toolbar, and download and upload texts. inflate
 * creates the view tree from the layout and passes it to bind. bind checks the nine children by id
 * in a fixed order and stops at the first one that is absent, throwing NullPointerException with
 * its resource name. Every field is final and set once in the private constructor.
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

public final class ActivitySpeedBinding implements ViewBinding {
    public final ImageView btnTest;

    public final CheckBox cbResult;

    public final ImageView iv;

    public final ImageView ivDownload;

    public final LinearLayout layoutAd;

    public final LinearLayout layoutSpeed;

    public final Toolbar toolbar;

    public final TextView tvDownload;

    public final TextView tvUpload;

    private final ConstraintLayout rootView;

    /**
     * Private, so bind is the only path that builds an instance, and bind passes only non-null
     * children.
     */
    private ActivitySpeedBinding(ConstraintLayout rootView, ImageView btnTest, CheckBox cbResult, ImageView iv, ImageView ivDownload, LinearLayout layoutAd, LinearLayout layoutSpeed, Toolbar toolbar, TextView tvDownload, TextView tvUpload) {
        this.rootView = rootView;
        this.btnTest = btnTest;
        this.cbResult = cbResult;
        this.iv = iv;
        this.ivDownload = ivDownload;
        this.layoutAd = layoutAd;
        this.layoutSpeed = layoutSpeed;
        this.toolbar = toolbar;
        this.tvDownload = tvDownload;
        this.tvUpload = tvUpload;
    }

    /**
     * The lookup order is btn_test, cb_result, iv, iv_download, layout_ad, layout_speed, toolbar,
     * tv_download, tv_upload. The root is cast to ConstraintLayout only after all nine are found.
     */
    public static ActivitySpeedBinding bind(View view) {
        // id is set before each lookup so it names the one in progress. If the first six succeed
        // and toolbar is null, id is toolbar and the message reports that name.
        int id =   R.id.btn_test;
        ImageView imageView1 = ViewBindings.findChildViewById(view,   R.id.btn_test);
        if (imageView1 != null) {
            id =   R.id.cb_result;
            CheckBox checkBox = ViewBindings.findChildViewById(view,   R.id.cb_result);
            if (checkBox != null) {
                id =   R.id.iv;
                ImageView imageView2 = ViewBindings.findChildViewById(view,   R.id.iv);
                if (imageView2 != null) {
                    id =   R.id.iv_download;
                    ImageView imageView3 = ViewBindings.findChildViewById(view,   R.id.iv_download);
                    if (imageView3 != null) {
                        id =   R.id.layout_ad;
                        LinearLayout linearLayout1 = ViewBindings.findChildViewById(view,   R.id.layout_ad);
                        if (linearLayout1 != null) {
                            id =   R.id.layout_speed;
                            LinearLayout linearLayout2 = ViewBindings.findChildViewById(view,   R.id.layout_speed);
                            if (linearLayout2 != null) {
                                id =   R.id.toolbar;
                                Toolbar toolbar = ViewBindings.findChildViewById(view,   R.id.toolbar);
                                if (toolbar != null) {
                                    id =   R.id.tv_download;
                                    TextView textView1 = ViewBindings.findChildViewById(view,   R.id.tv_download);
                                    if (textView1 != null) {
                                        id =   R.id.tv_upload;
                                        TextView textView2 = ViewBindings.findChildViewById(view,   R.id.tv_upload);
                                        if (textView2 != null)
                                            return new ActivitySpeedBinding((ConstraintLayout)view, imageView1, checkBox, imageView2, imageView3, linearLayout1, linearLayout2, toolbar, textView1, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into the name shown in the exception message.
        String str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static ActivitySpeedBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment.
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySpeedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        View view = layoutInflater.inflate(  R.layout.activity_speed, viewGroup, false);
        // The inflater never attaches the view. This adds it to viewGroup only when b is true,
        // which then requires a non-null viewGroup.
        if (b)
            viewGroup.addView(view);
        return bind(view);
    }

    /**
     * Returns the same root view that bind received.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
