// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java). The library
// callbacks the decompiler merged into PanelInsetsHolder (material's window-insets listener of
// BottomSheetBehavior, appcompat's menu presenter callback of the toolbar: InsetsListener,
// MenuCallback and their obfuscated argument types exist nowhere in the tree), moved here
// unchanged from unnamed/PanelInsetsHolder.java; nothing in the app calls them.
package unnamed;

final class PanelInsetsHolderLibraryParts /* implements InsetsListener, MenuCallback */ {

	@Override
	public boolean onOpenSubMenu(PanelMenu menu) {
		((ToolbarMenuHost) this.target).windowCallback.onMenuOpened(108, menu);
		return true;
	}

	@Override
	public InsetsCompat2 onApplyWindowInsets(View view, InsetsCompat2 insetsCompat2, RelativePadding relativePadding) {
		InsetsImpl impl = insetsCompat2.impl;
		// Only the first inset set feeds padding and margins. The second is read only for its
		// bottom value, which is copied into n when busy is set.
		Insets insets = impl.getInsetsForType(519);
		Insets insetsLac = impl.getInsetsForType(32);
		BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
		bottomSheetBehavior.x = insets.top;
		boolean isRtl = TimeFormat.isLayoutRtl(view);
		int paddingBottom = view.getPaddingBottom();
		int paddingLeft = view.getPaddingLeft();
		int paddingRight = view.getPaddingRight();
		// Sides whose flag is off keep the view's current padding. Example for the bottom: a
		// system inset of 48 plus a relative bottom of 16 gives padding 64.
		if (bottomSheetBehavior.p) {
			int systemWindowInsetBottom = insetsCompat2.getSystemWindowInsetBottom();
			bottomSheetBehavior.w = systemWindowInsetBottom;
			paddingBottom = systemWindowInsetBottom + relativePadding.bottom;
		}
		if (bottomSheetBehavior.q) {
			// Under RTL, start and end swap, so the left padding is built from
			// relativePadding.end.
			paddingLeft = (isRtl ? relativePadding.end : relativePadding.start) + insets.left;
		}
		if (bottomSheetBehavior.r) {
			paddingRight = (isRtl ? relativePadding.start : relativePadding.end) + insets.right;
		}
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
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
		// setLayoutParams is called only when some margin actually changed, which saves a layout
		// request on repeated inset passes.
		if (marginsChanged != 0) {
			view.setLayoutParams(marginLayoutParams);
		}
		// Top padding is never altered here; the top inset is stored in x and may be applied as a
		// margin instead.
		view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
		if (this.busy) {
			bottomSheetBehavior.n = insetsLac.bottom;
		}
		if (bottomSheetBehavior.p || this.busy) {
			bottomSheetBehavior.X();
		}
		return insetsCompat2;
	}

	@Override
	public void onCloseMenu(PanelMenu menu, boolean allMenusAreClosing) {
		ToolbarMenuHost host = (ToolbarMenuHost) this.target;
		// busy guards against re-entry: a close that arrives while one is in progress returns at
		// once and does not notify the window callback twice.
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
}
