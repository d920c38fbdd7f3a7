// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The roles of PanelInsetsHolder that nothing in the program constructs, moved here unchanged:
// copies of library internals (material BottomSheetBehavior window insets, appcompat toolbar menu
// presenter callbacks, media3 FlagSet builder, androidx.core TextDirectionHeuristics, a main
// looper dispatcher and their constructors; the InsetsListener and MenuCallback interfaces went
// with them). PanelInsetsHolder keeps the player page's download/sync buttons (kind 9).
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.appcompat.widget.ActionMenuView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lornenex.ucam.feature.player.R;
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;
import java.io.File;

/**
 * Each method casts the shared target to the one type its role uses, and reads busy in that role's
 * sense: a reentry guard, a built flag or a default direction.
 */
final class PanelInsetsHolderLibraryParts {
	/**
	 * Kind 5 gets a main-looper Handler for dispatch, and every other kind starts with an empty
	 * SparseBooleanArray for add and build.
	 */
	public PanelInsetsHolder(byte kind) {
		this.kind = kind;
		switch (kind) {
			case 5:
				this.target = new Handler(Looper.getMainLooper(), new HandlerCallbacks((byte) 1));
				return;
			default:
				this.target = new SparseBooleanArray();
				return;
		}
	}

	@Override
	public boolean onOpenSubMenu(PanelMenu menu) {
		((ToolbarMenuHost) this.target).windowCallback.onMenuOpened(108, menu);
		return true;
	}

	@Override
	public InsetsCompat2 onApplyWindowInsets(View view, InsetsCompat2 insetsCompat2, RelativePadding relativePadding) {
		InsetsImpl impl = insetsCompat2.impl;
		Insets insets = impl.getInsetsForType(519);
		Insets insetsLac = impl.getInsetsForType(32);
		BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
		bottomSheetBehavior.x = insets.top;
		boolean isRtl = TimeFormat.isLayoutRtl(view);
		int paddingBottom = view.getPaddingBottom();
		int paddingLeft = view.getPaddingLeft();
		int paddingRight = view.getPaddingRight();
		if (bottomSheetBehavior.p) {
			int systemWindowInsetBottom = insetsCompat2.getSystemWindowInsetBottom();
			bottomSheetBehavior.w = systemWindowInsetBottom;
			paddingBottom = systemWindowInsetBottom + relativePadding.bottom;
		}
		// In RTL layouts the relative start and end padding swap sides. With isRtl, a relative end
		// of 8 and a left inset of 24, paddingLeft becomes 32.
		if (bottomSheetBehavior.q) {
			paddingLeft = (isRtl ? relativePadding.end : relativePadding.start) + insets.left;
		}
		if (bottomSheetBehavior.r) {
			paddingRight = (isRtl ? relativePadding.start : relativePadding.end) + insets.right;
		}
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		// Layout params are set again only when at least one margin really differs, so repeated
		// identical insets cause no extra layout request.
		int marginsChanged = 0;
		if (bottomSheetBehavior.t && marginLayoutParams.leftMargin != insets.left) {
			marginLayoutParams.leftMargin = insets.left;
			marginsChanged = 1;
		}
		if (bottomSheetBehavior.u && marginLayoutParams.rightMargin != insets.right) {
			marginLayoutParams.rightMargin = insets.right;
			marginsChanged = 1;
		}
		if (bottomSheetBehavior.v && marginLayoutParams.topMargin != insets.top) {
			marginLayoutParams.topMargin = insets.top;
			marginsChanged = 1;
		}
		if (marginsChanged != 0) {
			view.setLayoutParams(marginLayoutParams);
		}
		// Top padding keeps its current value; only left, right and bottom follow the insets and
		// relative padding.
		view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
		if (this.busy) {
			bottomSheetBehavior.n = insetsLac.bottom;
		}
		if (bottomSheetBehavior.p || this.busy) {
			bottomSheetBehavior.X();
		}
		// The same insets object is handed back unchanged.
		return insetsCompat2;
	}

	/**
	 * Keys can only be added before build. Build sets busy, so an add or a second build after it
	 * fails this check.
	 */
	public void add(int i) {
		MathUtils3.checkState(!this.busy);
		((SparseBooleanArray) this.target).append(i, true);
	}

	@Override
	public void onCloseMenu(PanelMenu menu, boolean allMenusAreClosing) {
		ToolbarMenuHost host = (ToolbarMenuHost) this.target;
		// Busy guards against reentry. A call made while the presenter and its popup are being
		// closed below returns at once, and busy is cleared when the outer call finishes.
		if (this.busy) {
			return;
		}
		this.busy = true;
		ActionMenuView actionMenuView = host.decorToolbar.toolbar.a;
		if (actionMenuView != null) {
			androidx.appcompat.widget.b presenter = actionMenuView.t;
			if (presenter != null) {
				presenter.j();
				MenuPopupHelper menuPopupHelper = presenter.u;
				if (menuPopupHelper != null && menuPopupHelper.isShowing()) {
					menuPopupHelper.popup.dismiss();
				}
			}
		}
		host.windowCallback.onPanelClosed(108, menu);
		this.busy = false;
	}

	public FlagSet build() {
		MathUtils3.checkState(!this.busy);
		this.busy = true;
		return new FlagSet((SparseBooleanArray) this.target);
	}

	public boolean defaultIsRtl() {
		return this.busy;
	}

	/**
	 * Input is valid only when charSequence is non-null and 0 <= count <= length. Otherwise
	 * throwIllegalArgument is called and false is returned.
	 */
	public boolean isRtl(int count, CharSequence charSequence) {
		int next;
		if (charSequence != null && count >= 0 && charSequence.length() - count >= 0) {
			DirectionAlgorithm algorithm = (DirectionAlgorithm) this.target;
			if (algorithm == null) {
				return defaultIsRtl();
			}
			// 0 = right-to-left, 1 = left-to-right, 2 = still unknown
			int state = 2;
			// The first character with a known direction decides and ends the loop, while neutral
			// characters leave state at 2. For "ab", 'a' has directionality 0, so state becomes 1
			// and the answer is false.
			for (int index = 0; index < count && state == 2; index++) {
				switch (Character.getDirectionality(charSequence.charAt(index))) {
					case 0:
					case 14:
					case 15:
						next = 1;
						break;
					case 1:
					case 2:
						next = 0;
						break;
					case 16:
					case 17:
						next = 0;
						break;
					default:
						next = 2;
						break;
				}
				state = next;
			}
			if (state == 0) {
				return true;
			}
			// When no character among the first count gives a direction, busy answers as the
			// default direction, the same as with a null algorithm.
			if (state != 1) {
				return defaultIsRtl();
			}
			return false;
		}
		LogUtils2.throwIllegalArgument();
		return false;
	}

	public String toString() {
		switch (this.kind) {
			case 4:
				// Kind 4 prints FALL_THROUGH while busy is set, and otherwise the target's string
				// form.
				return this.busy ? "FALL_THROUGH" : String.valueOf(this.target);
			default:
				return super.toString();
		}
	}

	public PanelInsetsHolder(byte b, Object obj, boolean z) {
		this.kind = b;
		this.target = obj;
		this.busy = z;
	}

	public PanelInsetsHolder(Storage storage, int i) {
		this.kind = (byte) 8;
		this.target = storage;
		// Any non-zero int sets busy.
		this.busy = i != 0;
	}

	/**
	 * Kind 6 holds a direction algorithm, and busy is the answer isRtl falls back to.
	 */
	public PanelInsetsHolder(DirectionAlgorithm algorithm, boolean z) {
		this(algorithm, (byte) 6);
		this.busy = z;
	}

	public synchronized void dispatch(PendingTask task, boolean deferred) {
		// A task that arrives while another is running, or that asks to be deferred, is posted as
		// message 1 to the handler instead of running nested. Busy is cleared only when execute
		// returns.
		if (this.busy || deferred) {
			((Handler) this.target).obtainMessage(1, task).sendToTarget();
		} else {
			this.busy = true;
			task.execute();
			this.busy = false;
		}
	}

}
