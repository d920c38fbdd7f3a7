package unnamed;

import java.util.List;

/**
 * Result of a permission request started from a row of the app-permission page: the row's
 * deniedMessage is shown when the request is refused, and the page's rows are read again either
 * way so the switches follow the new grants.
 */
public final class PermissionRowCallback extends PermissionResultCallback {
    public final KeyValueFlag row;
    public final AppPermissionViewModel viewModel;

    public PermissionRowCallback(KeyValueFlag row, AppPermissionViewModel viewModel) {
        super(false);
        this.row = row;
        this.viewModel = viewModel;
    }

    @Override
    public void onGrantedResult(List list) {
        viewModel.loadPermissions();
    }

    @Override
    public void onDeniedResult(List list, boolean doNotAskAgain) {
        if (row.deniedMessage != null) {
            AppUtils2.showLongToastRes(row.deniedMessage);
        }
        viewModel.loadPermissions();
    }
}
