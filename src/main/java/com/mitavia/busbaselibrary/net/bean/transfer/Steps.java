/*
 * Mutable row model for one step of a transfer plan, filled through setters with a kind code, a
 * name, a description, a station and a sameStep flag. Unlike Station it is not Serializable.
 * sameStep starts as false and Type as 0, a value outside the listed kinds.
 */
package com.mitavia.busbaselibrary.net.bean.transfer;

/**
 * 换乘方案的一步（Type 1 步行，2 公交，3 换乘，4 起点，5 终点）
 */
public class Steps {
    private int Type;
    private String Name;
    private String Desc;
    private String Station;
    private boolean sameStep;

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public String getStation() {
        return Station;
    }

    public void setStation(String Station) {
        this.Station = Station;
    }

    public boolean isSameStep() {
        return sameStep;
    }

    public void setSameStep(boolean sameStep) {
        this.sameStep = sameStep;
    }
}
