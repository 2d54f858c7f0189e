/*
 * Binds layout activity_video: a FrameLayout root and one required ConstraintLayout,
 * videoContainer. inflate inflates unattached, adds the view to parent only on request, and then
 * calls bind. bind fails with the missing id's resource name if the container is absent.
 */
package com.hy.gb.happyplanet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.hy.gb.happyplanet.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout videoContainer;

  private ActivityVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout videoContainer) {
    this.rootView = rootView;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind checks the tree before it is added to any parent.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Only one view is required, so no labeled block is needed. The id is kept so the error
    // message can name it.
    int id = R.id.video_container;
    ConstraintLayout videoContainer = rootView.findViewById(id);
    if (videoContainer == null) {
      // A layout without video_container stops here with an exception naming that id, instead of a
      // binding with a null field.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast needs the root to be a FrameLayout.
    return new ActivityVideoBinding((FrameLayout) rootView, videoContainer);
  }
}
