/*
 * Binds layout activity_ad, whose root is a FrameLayout with no child view bound. inflate always
 * inflates unattached and adds the view itself only when asked. It then hands the root to bind,
 * which just checks it and casts it.
 */
package com.hy.gb.happyplanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.hy.gb.happyplanet.R;

public final class ActivityAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityAdBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root its layout params from parent without adding
    // it yet.
    View root = inflater.inflate(R.layout.activity_ad, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException.
    return new ActivityAdBinding((FrameLayout) rootView);
  }
}
