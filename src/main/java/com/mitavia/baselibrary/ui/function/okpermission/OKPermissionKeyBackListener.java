/*
 * Listener with one no-argument callback for a back-key event.
 */
package com.mitavia.baselibrary.ui.function.okpermission;

/**
 * 返回按钮监听
 */
public interface OKPermissionKeyBackListener {
    void onKeyBackListener();
}
