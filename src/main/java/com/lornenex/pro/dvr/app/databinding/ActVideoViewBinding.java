/*
 * Holds the views of the act_video_view layout: the FrameLayout root and its StandardVideoView
 * child. The inflate overloads inflate the layout and pass its root to bind, which finds the child
 * by id and throws if it is absent.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;
import com.lornenex.pro.dvr.app.widget.video.StandardVideoView;

public final class ActVideoViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final StandardVideoView videoView;

  public ActVideoViewBinding(@NonNull FrameLayout rootView, @NonNull StandardVideoView videoView) {
    this.root = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets fitting LayoutParams, but it is not attached here, so
    // inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.act_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVideoViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Breaking out of this block leads to the single throw below, with id still holding the id
    // that was not found.
    missingId: {
      id = R.id.video_view;
      StandardVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActVideoViewBinding((FrameLayout) rootView, videoView);
    }
    // Turns the int id into a name of the form package:id/video_view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
