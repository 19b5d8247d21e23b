/*
 * Encodes one GPS status record, a millisecond time and a status code, as required JCE tags 0 and
 * 1. Each field is read back using its current value as the type default.
 */
package com.tencent.map.ama.protocol.ugcUnit;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 一个gps状态点
 */
@SuppressWarnings("all")
public final class gpsStatus extends JceStruct {

    /**
     * 时间戳: 从设备启动计算的毫秒值(只增长不减小)
     */
    public long time = 0;

    /**
     * 1:启动,2:导航中
     */
    public int status = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(time, 0);
        _os.write(status, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        time = (long) _is.read(time, 0, true);
        status = (int) _is.read(status, 1, true);
    }

}
