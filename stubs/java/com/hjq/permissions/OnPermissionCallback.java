// Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback (library not served): the
// outcome of one request. onGranted gets the granted permissions (all = none was denied), onDenied
// the denied ones (doNotAskAgain = the system will not ask again for at least one of them).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
