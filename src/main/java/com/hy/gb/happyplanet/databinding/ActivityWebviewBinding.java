/*
 * Binds layout activity_webview: a FrameLayout root with six child views held in single-letter
 * fields. inflate inflates unattached, optionally adds the view to parent, and then calls bind.
 * Here bind has no missing-view check: each findViewById result goes straight into its field, and
 * nothing throws for an absent id.
 */
package com.hy.gb.happyplanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.hy.gb.happyplanet.R;

/** View binding of layout activity_webview. */
public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** Retry button. */
  @NonNull
  public final Button b;

  /** State icon, shown while empty or failed. */
  @NonNull
  public final ImageView c;

  /** Loading text. */
  @NonNull
  public final TextView d;

  @NonNull
  public final ProgressBar e;

  /** Error text. */
  @NonNull
  public final TextView f;

  @NonNull
  public final WebView g;

  private ActivityWebviewBinding(@NonNull FrameLayout rootView, @NonNull Button b, @NonNull ImageView c,
      @NonNull TextView d, @NonNull ProgressBar e, @NonNull TextView f, @NonNull WebView g) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the root takes parent's layout params without being added.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // The views are looked up in the constructor's order, b through g. Swapping two ids here would
    // put a view in a field of another type, and it would only fail when used.
    return new ActivityWebviewBinding((FrameLayout) rootView, rootView.findViewById(R.id.b),
        rootView.findViewById(R.id.c), rootView.findViewById(R.id.d), rootView.findViewById(R.id.e),
        rootView.findViewById(R.id.f), rootView.findViewById(R.id.g));
  }
}
