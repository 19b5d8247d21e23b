/*
 * Callback that receives a NetworkUtils.NetState when the network state changes.
 */
package com.mitavia.busbaselibrary.net.monitor;

import com.mitavia.baselibrary.util.net.NetworkUtils;

/**
 * 网络事件的监听接口
 */

public interface INetEvent {
    void onNetChange(NetworkUtils.NetState state);
}
