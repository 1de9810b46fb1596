// Stand-in for XXPermissions' com.hjq.permissions.Permission (library not served): permission names.
package com.hjq.permissions;

public final class Permission {

    public static final String CAMERA = "android.permission.CAMERA";

    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";

    private Permission() {
    }
}
