// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The types of ClickDispatcher.onClick that the program does not construct (or constructs only from
// library copies), moved here unchanged: types 12, 14, 15, 16, 17, 18 and 19 are copies of library
// internals (material's MaterialButtonGroup overflow menu and password toggle, media3's
// PlayerControlView speed, track, settings and overflow buttons; 16 is named by the connect
// area's Room tracker copy and 17 by OptionViewHolder, a copy of media3's settings row). Types 5,
// 6, 9, 13 and 21 are app parts of another version whose types or members the program lacks or
// keeps private (SearchBarView, ListController, GpsTraceMapEmbedView's private provider,
// OptionsDialog, PreviewRecordButtonView's private listener).
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.R;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.button.MaterialButtonGroup;
import com.lornenex.core.base.mvvm.BaseActivity;
import com.lornenex.core.web.BaseWebActivity;
import com.lornenex.ucam.feature.filemanager.filter.FileMultiDatePickerView;
import com.lornenex.ucam.feature.map.ui.GpsTraceMapEmbedView;
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;
import com.lornenex.ucam.feature.preview.widget.PreviewPhotoButtonView;
import com.lornenex.ucam.feature.preview.widget.PreviewRecordButtonView;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each static method holds one branch of the click switch, with obj as the click's target and view
 * as the clicked view; every branch ends with a return, so none falls through into the next.
 */
final class ClickDispatcherLibraryParts {
    // From onClick: used by type 14 (and type 8, which stays in ClickDispatcher), which clear it.
    static void locals() {
        // found starts true and is cleared only by branches 8 and 14.
        boolean found = true;
    }

    static void case5() {
            case 5:
                SearchBarView searchBarView = (SearchBarView) obj;
                EditText editText = searchBarView.editText;
                // Without an edit text the click does nothing, not even an icon refresh.
                if (editText != null) {
                    Editable text = editText.getText();
                    // Focus goes to the field only when the clicked view held focus, so clearing
                    // from an unfocused bar does not take focus.
                    if (view.hasFocus()) {
                        searchBarView.editText.requestFocus();
                    }
                    // A null Editable skips the clear, but the icon is still refreshed.
                    if (text != null) {
                        text.clear();
                    }
                    // Called after the clear so the icon is redrawn against the emptied text.
                    searchBarView.refreshIcon();
                    return;
                }
                return;
    }

    static void case6() {
            case 6:
                ((ListController) obj).onActionClick();
                return;
    }

    static void case9() {
            case 9:
                GpsTraceMapEmbedView gpsTraceMapEmbedView = (GpsTraceMapEmbedView) obj;
                MapProvider mapProvider = gpsTraceMapEmbedView.provider;
                // getClass() here works as a null check: a null provider throws
                // NullPointerException before the registry lookup.
                mapProvider.getClass();
                MapProviderInfo info = MapProviderRegistry.find(mapProvider);
                String displayName = info != null ? info.getDisplayName() : null;
                // The label falls back to the provider's name() when the registry has no entry or
                // the entry has no display name.
                if (displayName == null) {
                    displayName = mapProvider.name();
                }
                StringFormat.log(3, "点击切换地图按钮 current=", displayName, "GpsTraceMapEmbed");
                MapSwitcher mapSwitcher = gpsTraceMapEmbedView.providerPopup;
                MapProvider mapProvider2 = gpsTraceMapEmbedView.provider;
                View view2 = mapSwitcher.panel;
                mapProvider2.getClass();
                Context context = mapSwitcher.context;
                int color = context.getColor(com.lornenex.ucam.feature.map.R.color.map_change_selected);
                int color2 = context.getColor(com.lornenex.ucam.feature.map.R.color.map_change_option_text);
                // Each option's text gets the selected colour only when its key is the current
                // provider (compared by identity); every other option gets the plain option
                // colour.
                for (Map.Entry entry : (Set<Map.Entry>) mapSwitcher.optionViews.entrySet()) {
                    MapProvider mapProvider3 = (MapProvider) entry.getKey();
                    ((TextView) entry.getValue()).setTextColor(mapProvider3 == mapProvider2 ? color : color2);
                }
                // Cancelling first stops a fade that is still running from overriding the one
                // started below.
                view2.animate().cancel();
                // 0 is View.VISIBLE: a hidden panel is set to alpha 0 before it is shown, so it
                // fades in rather than appearing at full opacity; a panel already visible fades up
                // from its current alpha.
                if (view2.getVisibility() != 0) {
                    view2.setAlpha(0.0f);
                    view2.setVisibility(0);
                }
                // Raises the panel above its siblings so the map does not cover it.
                view2.bringToFront();
                // setListener(null) clears any listener an earlier animation left on the view's
                // shared animator, so no earlier end action runs when this fade ends.
                view2.animate().alpha(1.0f).setDuration(mapSwitcher.animDuration).setListener(null).start();
                Logger2.log(3, "MapProviderSwitch", "展开图商切换面板 current=" + mapProvider2);
                return;
    }

    static void case12() {
            case 12:
                MaterialButtonGroup materialButtonGroup = (MaterialButtonGroup) obj;
                int groupState = MaterialButtonGroup.t;
                materialButtonGroup.l();
                MenuPopupHelper menuPopupHelper = (MenuPopupHelper) materialButtonGroup.n.d;
                // The popup work runs only when b() is false; otherwise the click does nothing.
                if (!menuPopupHelper.b()) {
                    if (menuPopupHelper.f != null) {
                        menuPopupHelper.d(0, 0, false, false);
                        return;
                    } else {
                        // With f null the click ends in ErrorDispatcher's state error message
                        // instead of the call to d.
                        ErrorDispatcher.throwIllegalStateMessage("MenuPopupHelper cannot be used without an anchor");
                        return;
                    }
                }
                return;
    }

    static void case13() {
            case 13:
                ((OptionsDialog) obj).dismiss();
                return;
    }

    static void case14() {
            case 14:
                PasswordField passwordField = (PasswordField) obj;
                TextView textView2 = passwordField.textField;
                if (textView2 != null) {
                    // The selection end is read before the transformation method is swapped, so
                    // the cursor can be put back afterwards; it is restored only when
                    // non-negative.
                    int selectionEnd = textView2.getSelectionEnd();
                    TextView textView3 = passwordField.textField;
                    // found stays true only when the field currently masks its text with
                    // PasswordTransformationMethod; a null field also clears it.
                    if (textView3 == null || !(textView3.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        found = false;
                    }
                    // The click toggles the mask: a masked field is unmasked, any other field is
                    // masked.
                    if (found) {
                        passwordField.textField.setTransformationMethod(null);
                    } else {
                        passwordField.textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordField.textField.setSelection(selectionEnd);
                    }
                    // Runs after the swap so the icon matches the new masking state.
                    passwordField.refreshIcon();
                    return;
                }
                return;
    }

    static void case15() {
            case 15:
                PlayerControlView playerControlView = (PlayerControlView) obj;
                float[] speedValues = PlayerControlView.V0;
                playerControlView.o(!playerControlView.F0);
                return;
    }

    static void case16() {
            case 16:
                PlayerControlView playerControlView2 = ((PlayerBinding) obj).controlView;
                PlayerControl playerControl = playerControlView2.E0;
                // The branch does nothing without a player or when isRendererEnabled(29) is false.
                if (playerControl != null && playerControl.isRendererEnabled(29)) {
                    TrackSelectionParams trackParams = playerControlView2.E0.getCurrentTimeline();
                    PlayerControl playerControl2 = playerControlView2.E0;
                    String deviceInfo = AudioUtil.DEVICE_INFO;
                    // Builds a copy of the current parameters with type-1 overrides cleared and
                    // type 1 enabled, and applies it in a single call.
                    playerControl2.setMediaSource(trackParams.toBuilder().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build());
                    // Updates the row text of entry 1 to the auto-selection string, so the
                    // settings list shows the new choice before r is dismissed.
                    playerControlView2.m.subTexts[1] = playerControlView2.getResources().getString(R.string.exo_track_selection_auto);
                    playerControlView2.r.dismiss();
                    return;
                }
                return;
    }

    static void case17() {
            case 17:
                OptionViewHolder optionViewHolder = (OptionViewHolder) obj;
                PlayerControlView playerControlView3 = optionViewHolder.controlView;
                // The binding adapter position picks the action, e.g. 0 opens d with n and 1 with
                // p, both anchored at G; any other value, including -1 for an unbound holder, only
                // dismisses r.
                int bindingAdapterPosition = optionViewHolder.getBindingAdapterPosition();
                float[] speedValues2 = PlayerControlView.V0;
                View view4 = playerControlView3.G;
                if (bindingAdapterPosition == 0) {
                    CaptionSettings captionSettings = playerControlView3.n;
                    // getClass() null-checks the anchor view before it is passed to d.
                    view4.getClass();
                    playerControlView3.d(captionSettings, view4);
                    return;
                } else if (bindingAdapterPosition == 1) {
                    PlayerBinding playerBinding = playerControlView3.p;
                    view4.getClass();
                    playerControlView3.d(playerBinding, view4);
                    return;
                } else {
                    playerControlView3.r.dismiss();
                    return;
                }
    }

    static void case18() {
            case 18:
                PlayerControlView playerControlView4 = ((PlayerBinding) obj).controlView;
                PlayerControl playerControl3 = playerControlView4.E0;
                // Same guard as type 16; here text overrides (type 3) are cleared and text
                // language, roles and flags reset in one parameter copy.
                if (playerControl3 != null && playerControl3.isRendererEnabled(29)) {
                    playerControlView4.E0.setMediaSource(playerControlView4.E0.getCurrentTimeline().toBuilder().clearOverridesOfType(3).resetTextLanguage().resetTextRoles().disableTextFlags().build());
                    playerControlView4.r.dismiss();
                    return;
                }
                return;
    }

    static void case19() {
            case 19:
                OverflowController overflowController = (OverflowController) obj;
                // Runs first, so every click restarts the auto-hide countdown, even one on a view
                // matching neither button.
                overflowController.resetHideTimer();
                // Only the show and hide button ids start an animator; any other id only restarts
                // the timer.
                if (view.getId() == R.id.exo_overflow_show) {
                    overflowController.showOverflowAnimator.start();
                    return;
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    overflowController.hideOverflowAnimator.start();
                    return;
                } else {
                    return;
                }
    }

    static void case21() {
            case 21:
                PreviewRecordButtonView previewRecordButtonView = (PreviewRecordButtonView) obj;
                int defaultState = PreviewRecordButtonView.DEFAULT_STATE;
                // A disabled button ignores the click; while loading the click still reaches the
                // listener and is only logged.
                if (previewRecordButtonView.isEnabled()) {
                    if (previewRecordButtonView.loading) {
                        previewRecordButtonView.debugLog("click while loading → onToggle (VM may ignore)");
                    }
                    Task task3 = previewRecordButtonView.recordToggleListener;
                    // Without a registered listener the click has no effect.
                    if (task3 != null) {
                        task3.invoke();
                        return;
                    }
                    return;
                }
                return;
    }

    static void constantReads() {
                int unsetState = PreviewPhotoButtonView.UNSET;
    }
}
