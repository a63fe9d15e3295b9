/*
 * Connects the layout_main view tree to fourteen typed fields. bind looks up each child by id in a
 * fixed order and builds the binding only when all of them are found. inflate creates the tree
 * from the layout and then calls bind. Because everything is resolved once, later code reads
 * fields instead of searching the tree. A layout change that removes a view, or gives it another
 * widget type, throws during binding rather than at first use.
 */
package com.zennora.analyzer.manager.optimize.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennora.analyzer.manager.optimize.R;

/**
 * Binding for layout_main. The root must be a FrameLayout, and all fourteen views are required.
 */
public final class LayoutMainBinding implements ViewBinding {
    public final TextView btnClose;

    public final TextView btnMenu;

    public final TextView btnServers;

    public final TextView btnSpeed;

    /**
     * Typed as FrameLayout, unlike the other btn fields, which are TextViews.
     */
    public final FrameLayout btnSwitch;

    public final ImageView icIcon;

    /**
     * Typed only as View, so code using it gets no widget-specific methods.
     */
    public final View layer1;

    /**
     * A LinearLayout, so it can serve as the container for NativeAdManager.show(), which removes
     * the container's views before adding the ad view.
     */
    public final LinearLayout layoutAd;

    public final ImageView switchBtn;

    public final TextView switchView;

    public final ImageView touch;

    public final TextView tvCountry;

    public final TextView tvStatus;

    public final TextView tvTimer;

    private final FrameLayout rootView;

    /**
     * Private, so a binding comes only from bind or inflate, both of which ensure that no field is
     * null.
     */
    private LayoutMainBinding(FrameLayout rootView, TextView btnClose, TextView btnMenu, TextView btnServers, TextView btnSpeed, FrameLayout btnSwitch, ImageView icIcon, View layer1, LinearLayout layoutAd, ImageView switchBtn, TextView switchView, ImageView touch, TextView tvCountry, TextView tvStatus, TextView tvTimer) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnMenu = btnMenu;
        this.btnServers = btnServers;
        this.btnSpeed = btnSpeed;
        this.btnSwitch = btnSwitch;
        this.icIcon = icIcon;
        this.layer1 = layer1;
        this.layoutAd = layoutAd;
        this.switchBtn = switchBtn;
        this.switchView = switchView;
        this.touch = touch;
        this.tvCountry = tvCountry;
        this.tvStatus = tvStatus;
        this.tvTimer = tvTimer;
    }

    /**
     * Checks the fourteen ids in a fixed order and stops at the first one that is absent. For
     * example, with both tv_status and tv_timer missing, only tv_status is reported.
     */
    public static LayoutMainBinding bind(View view) {
        int id =   R.id.btn_close;
        TextView textView1 = ViewBindings.findChildViewById(view,   R.id.btn_close);
        if (textView1 != null) {
            id =   R.id.btn_menu;
            TextView textView2 = ViewBindings.findChildViewById(view,   R.id.btn_menu);
            if (textView2 != null) {
                id =   R.id.btn_servers;
                TextView textView3 = ViewBindings.findChildViewById(view,   R.id.btn_servers);
                if (textView3 != null) {
                    id =   R.id.btn_speed;
                    TextView textView4 = ViewBindings.findChildViewById(view,   R.id.btn_speed);
                    if (textView4 != null) {
                        id =   R.id.btn_switch;
                        FrameLayout frameLayout = ViewBindings.findChildViewById(view,   R.id.btn_switch);
                        if (frameLayout != null) {
                            id =   R.id.ic_icon;
                            ImageView imageView1 = ViewBindings.findChildViewById(view,   R.id.ic_icon);
                            if (imageView1 != null) {
                                id =   R.id.layer1;
                                // Looked up as a plain View, so any widget type under this id is
                                // accepted.
                                View view1 = ViewBindings.findChildViewById(view,   R.id.layer1);
                                if (view1 != null) {
                                    id =   R.id.layout_ad;
                                    LinearLayout linearLayout = ViewBindings.findChildViewById(view,   R.id.layout_ad);
                                    if (linearLayout != null) {
                                        id =   R.id.switch_btn;
                                        ImageView imageView2 = ViewBindings.findChildViewById(view,   R.id.switch_btn);
                                        if (imageView2 != null) {
                                            id =   R.id.switch_view;
                                            TextView textView5 = ViewBindings.findChildViewById(view,   R.id.switch_view);
                                            if (textView5 != null) {
                                                id =   R.id.touch;
                                                ImageView imageView3 = ViewBindings.findChildViewById(view,   R.id.touch);
                                                if (imageView3 != null) {
                                                    id =   R.id.tv_country;
                                                    TextView textView6 = ViewBindings.findChildViewById(view,   R.id.tv_country);
                                                    if (textView6 != null) {
                                                        id =   R.id.tv_status;
                                                        TextView textView7 = ViewBindings.findChildViewById(view,   R.id.tv_status);
                                                        if (textView7 != null) {
                                                            id =   R.id.tv_timer;
                                                            TextView textView8 = ViewBindings.findChildViewById(view,   R.id.tv_timer);
                                                            // Reached only when every lookup succeeded. The
                                                            // arguments must follow the constructor's parameter
                                                            // order, since neighbouring parameters share types
                                                            // and a swap would still compile.
                                                            if (textView8 != null)
                                                                return new LayoutMainBinding((FrameLayout)view, textView1, textView2, textView3, textView4, frameLayout, imageView1, view1, linearLayout, imageView2, textView5, imageView3, textView6, textView7, textView8);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full name, in the form package:id/name,
        // for the message.
        String str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static LayoutMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        // Always inflated unattached. When b is true the view is added to viewGroup afterwards,
        // which requires viewGroup to be non-null.
        View view = layoutInflater.inflate(  R.layout.layout_main, viewGroup, false);
        if (b)
            viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
