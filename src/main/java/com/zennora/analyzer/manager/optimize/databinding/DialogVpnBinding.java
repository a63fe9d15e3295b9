/*
 * Ties the dialog_vpn layout to typed fields. inflate builds the view tree and passes its root to
 * bind. bind looks up each required child by id and throws, naming the first one missing. The
 * binding keeps the root and the three children for the dialog's code to use.
 */
package com.zennora.analyzer.manager.optimize.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennora.analyzer.manager.optimize.R;

/**
 * Binding for dialog_vpn, with a LinearLayout root and three required views.
 */
public final class DialogVpnBinding implements ViewBinding {
    public final TextView btnClose;

    public final Button btnSubmit;

    public final TextView tvCount;

    private final LinearLayout rootView;

    private DialogVpnBinding(LinearLayout rootView, TextView btnClose, Button btnSubmit, TextView tvCount) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnSubmit = btnSubmit;
        this.tvCount = tvCount;
    }

    public static DialogVpnBinding bind(View view) {
        // id always holds the id currently being looked up, so a failed lookup names that view.
        // For example, with btn_submit missing, the message ends with btn_submit's resource name.
        int id =   R.id.btn_close;
        TextView textView1 = ViewBindings.findChildViewById(view,   R.id.btn_close);
        if (textView1 != null) {
            id =   R.id.btn_submit;
            Button button = ViewBindings.findChildViewById(view,   R.id.btn_submit);
            if (button != null) {
                id =   R.id.tv_count;
                TextView textView2 = ViewBindings.findChildViewById(view,   R.id.tv_count);
                if (textView2 != null)
                    return new DialogVpnBinding((LinearLayout)view, textView1, button, textView2);
            }
        }
        String str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static DialogVpnBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogVpnBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        // The view is always inflated unattached. When b is true it is added to viewGroup
        // afterwards, which requires viewGroup to be non-null.
        View view = layoutInflater.inflate(  R.layout.dialog_vpn, viewGroup, false);
        if (b)
            viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        // Narrows the return type from View to LinearLayout, so callers get the layout type
        // without casting.
        return this.rootView;
    }
}
