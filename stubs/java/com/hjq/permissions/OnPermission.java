/*
 * Stand-in for the XXPermissions library's callback (com.hjq.permissions), which no registry here
 * serves.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    void hasPermission(List<String> granted, boolean isAll);

    /**
     * quick is true when a permission was refused for good and only the settings page can grant it.
     */
    void noPermission(List<String> denied, boolean quick);
}
