package com.mitavia.baselibrary.ui.function.okpermission;

/**
 * Function:权限申请结果回调接口
 */

public interface OKPermissionListener {
    /**
     * 授权成功
     */
    void onOKPermissionSuccess();

    /**
     * 授权失败
     */
    void onOKPermissionFail();
}
