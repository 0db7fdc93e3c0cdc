package com.telvivo.takephoto;

/**
 * permission listener
 */
public interface InvokeListener {
    /** operate permission callback */
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
