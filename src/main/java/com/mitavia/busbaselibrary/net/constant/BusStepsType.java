package com.mitavia.busbaselibrary.net.constant;

/**
 * 公交换乘模式类型
 */
public class BusStepsType {
    /**
     * 走
     */
    public final static int WALK = 1;
    /**
     * 公交
     */
    public final static int BUS =2;
    /**
     * 换站
     */
    public final static int CHANGESTATION =3;
    /**
     * 开始站点
     */
    public final static int START = 4;
    /**
     * 结束站点
     */
    public final static int END = 5;
}
