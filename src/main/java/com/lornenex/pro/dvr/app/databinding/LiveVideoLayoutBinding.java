/*
 * Binds the live video layout: a FrameLayout root holding camera buttons, a status text, a
 * record-state icon, a progress bar and containers for the video surface and its full-screen
 * controls. Both inflate overloads build the tree and pass it to bind. bind looks up each of the
 * eleven children by id in a fixed order and builds the binding only if all of them exist. The
 * first absent child stops the lookups and raises an exception naming its resource id, so every
 * field of a built binding is non-null.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class LiveVideoLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageButton changeCameraButton;

    /**
     * Typed as an AppCompatImageView rather than an image button, so only image-view methods are
     * available without a cast.
     */
    @NonNull
    public final AppCompatImageView playErrorButton;

    @NonNull
    public final AppCompatImageButton takePictureButton;

    @NonNull
    public final TextView cameraStatusText;

    /**
     * Typed FrameLayout, so the view under dvr_full_screen_cover must be a FrameLayout or a
     * subclass.
     */
    @NonNull
    public final FrameLayout fullScreenCover;

    @NonNull
    public final AppCompatImageButton halfScreenButton;

    @NonNull
    public final FrameLayout controlVideoContainer;

    @NonNull
    public final ImageView recordStateIcon;

    @NonNull
    public final LinearLayout fullScreenControls;

    /**
     * A RelativeLayout, so views added into it need RelativeLayout.LayoutParams to use its
     * positioning rules.
     */
    @NonNull
    public final RelativeLayout surfaceContainer;

    @NonNull
    public final ProgressBar videoProgress;

    /**
     * Takes the views in the order bind finds them and checks none of them, so a direct caller
     * must pass non-null views.
     */
    public LiveVideoLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageButton changeCameraButton,
            @NonNull AppCompatImageView playErrorButton,
            @NonNull AppCompatImageButton takePictureButton, @NonNull TextView cameraStatusText,
            @NonNull FrameLayout fullScreenCover, @NonNull AppCompatImageButton halfScreenButton,
            @NonNull FrameLayout controlVideoContainer, @NonNull ImageView recordStateIcon,
            @NonNull LinearLayout fullScreenControls, @NonNull RelativeLayout surfaceContainer,
            @NonNull ProgressBar videoProgress) {
        this.rootView = rootView;
        this.changeCameraButton = changeCameraButton;
        this.playErrorButton = playErrorButton;
        this.takePictureButton = takePictureButton;
        this.cameraStatusText = cameraStatusText;
        this.fullScreenCover = fullScreenCover;
        this.halfScreenButton = halfScreenButton;
        this.controlVideoContainer = controlVideoContainer;
        this.recordStateIcon = recordStateIcon;
        this.fullScreenControls = fullScreenControls;
        this.surfaceContainer = surfaceContainer;
        this.videoProgress = videoProgress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is left detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false makes inflate return the root, which bind needs; the parent still supplies
        // layout params.
        View root = inflater.inflate(R.layout.live_video_layout, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveVideoLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported.
        int id;
        // A null from any lookup breaks out of this block and skips the return. The lookups go
        // from btn_full_change_camera through video_progress, so id always holds the last id
        // tried.
        missingId: {
            id = R.id.btn_full_change_camera;
            // findChildViewById is generic, so a view of another class under this id fails here
            // with ClassCastException instead of giving null.
            AppCompatImageButton changeCameraButton = ViewBindings.findChildViewById(rootView, id);
            if (changeCameraButton == null) {
                break missingId;
            }

            id = R.id.btn_play_error;
            AppCompatImageView playErrorButton = ViewBindings.findChildViewById(rootView, id);
            if (playErrorButton == null) {
                break missingId;
            }

            id = R.id.btn_taking_picture_full_screen;
            AppCompatImageButton takePictureButton = ViewBindings.findChildViewById(rootView, id);
            if (takePictureButton == null) {
                break missingId;
            }

            id = R.id.dvr_camera_status;
            TextView cameraStatusText = ViewBindings.findChildViewById(rootView, id);
            if (cameraStatusText == null) {
                break missingId;
            }

            id = R.id.dvr_full_screen_cover;
            FrameLayout fullScreenCover = ViewBindings.findChildViewById(rootView, id);
            if (fullScreenCover == null) {
                break missingId;
            }

            id = R.id.dvr_half;
            AppCompatImageButton halfScreenButton = ViewBindings.findChildViewById(rootView, id);
            if (halfScreenButton == null) {
                break missingId;
            }

            id = R.id.fl_control_video_view;
            FrameLayout controlVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (controlVideoContainer == null) {
                break missingId;
            }

            id = R.id.iv_record_state;
            ImageView recordStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (recordStateIcon == null) {
                break missingId;
            }

            id = R.id.ll_control_video_full_screen_view;
            LinearLayout fullScreenControls = ViewBindings.findChildViewById(rootView, id);
            if (fullScreenControls == null) {
                break missingId;
            }

            id = R.id.surface_container;
            RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
            if (surfaceContainer == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below means all eleven views were
            // found.
            id = R.id.video_progress;
            ProgressBar videoProgress = ViewBindings.findChildViewById(rootView, id);
            if (videoProgress == null) {
                break missingId;
            }

            // The cast fails if the root is not a FrameLayout.
            return new LiveVideoLayoutBinding((FrameLayout) rootView, changeCameraButton,
                    playErrorButton, takePictureButton, cameraStatusText, fullScreenCover,
                    halfScreenButton, controlVideoContainer, recordStateIcon, fullScreenControls,
                    surfaceContainer, videoProgress);
        }
        // If only iv_record_state is missing, the first seven lookups succeed, the eighth breaks
        // out, and the message names iv_record_state.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
