package com.vivo.mobilead.util.permission;

/**
 * Defines the permissions the SDK requires in the manifest.
 */

public class PermissionList {
     public static final String[] permissions = new String[] {
     };
}
