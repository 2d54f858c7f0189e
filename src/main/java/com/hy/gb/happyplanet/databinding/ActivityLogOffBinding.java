// Written by hand in the shape of view binding's generated code, for layout activity_log_off.
package com.hy.gb.happyplanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.hy.gb.happyplanet.R;

/**
 * Binding of layout activity_log_off. It holds the LinearLayout root and five required child
 * views, each found once by id in bind.
 */
public final class ActivityLogOffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogOff;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final LinearLayout layoutAgree;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTips;

  private ActivityLogOffBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogOff,
      @NonNull CheckBox cbAgree, @NonNull LinearLayout layoutAgree, @NonNull Toolbar toolbar,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnLogOff = btnLogOff;
    this.cbAgree = cbAgree;
    this.layoutAgree = layoutAgree;
    this.toolbar = toolbar;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogOffBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind can run on the root before it is added to parent.
    View root = inflater.inflate(R.layout.activity_log_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogOffBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. A break therefore leaves id naming the view that
    // was not found. For example, with no cb_agree, the error names R.id.cb_agree, and the views
    // after it are never searched.
    missingId: {
      id = R.id.btn_log_off;
      Button btnLogOff = rootView.findViewById(id);
      if (btnLogOff == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.layout_agree;
      LinearLayout layoutAgree = rootView.findViewById(id);
      if (layoutAgree == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast needs the root to be a LinearLayout.
      return new ActivityLogOffBinding((LinearLayout) rootView, btnLogOff, cbAgree, layoutAgree,
          toolbar, tvTips);
    }
    // getResourceName gives the id's full resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
