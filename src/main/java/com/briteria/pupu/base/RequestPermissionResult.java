/*
 * Callbacks through which BaseActivity forwards permission grant and denial results.
 */
package com.briteria.pupu.base;

import java.util.List;

public interface RequestPermissionResult {
    void onPermissionsGrantedBase(int requestCode, List<String> perms);

    void onPermissionsDeniedBase(int requestCode, List<String> perms);
}
