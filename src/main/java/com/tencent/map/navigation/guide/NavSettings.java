/*
 * Holds the current navigation display values: speed, speed limit, distances, remaining time, turn
 * type and road names. Every setter raises one shared changed flag, but only when the value
 * actually differs. Callers poll isChanged and call clearChanged after acting, so all changes
 * since the last clear are handled as one batch.
 */
package com.tencent.map.navigation.guide;

import com.tencent.map.util.StringUtil;

/**
 * 导航配置
 */
public class NavSettings
{
    private int currentSpeed;
    private int speedLimit;
    private int distanceToNextRoad;
    private int remainingDistance;
    private int remainingTime;
    private int turnType;
    private String nextRoadName;
    private String currentRoadName;
    
    /**
     * Set by any setter that stores a new value and reset only by clearChanged; it never clears
     * itself.
     */
    private boolean changed;

    /** 当前车速 */
    public int getCurrentSpeed()
        {
        return currentSpeed;
    }

    public void setCurrentSpeed(int currentSpeed)
        {
        // Setting the same value again leaves the flag alone. For example, calling
        // setCurrentSpeed(40) twice raises it once; after clearChanged, a third call with 40 keeps
        // it false.
        if (this.currentSpeed != currentSpeed) {
            this.currentSpeed = currentSpeed;
            changed = true;
        }
    }

    public int getSpeedLimit()
        {
        return speedLimit;
    }

    public void setSpeedLimit(int speedLimit)
        {
        if (this.speedLimit != speedLimit) {
            this.speedLimit = speedLimit;
            changed = true;
        }
    }

    /** 到下一条路的距离 */
    public int getDistanceToNextRoad()
        {
        return distanceToNextRoad;
    }

    public void setDistanceToNextRoad(int distanceToNextRoad)
        {
        if (this.distanceToNextRoad != distanceToNextRoad) {
            this.distanceToNextRoad = distanceToNextRoad;
            changed = true;
        }
    }

    /** 剩余距离 */
    public int getRemainingDistance()
        {
        return remainingDistance;
    }

    public void setRemainingDistance(int remainingDistance)
        {
        if (this.remainingDistance != remainingDistance) {
            this.remainingDistance = remainingDistance;
            changed = true;
        }
    }

    /** 剩余时间 */
    public int getRemainingTime()
        {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime)
        {
        if (this.remainingTime != remainingTime) {
            this.remainingTime = remainingTime;
            changed = true;
        }
    }

    /** 转向类型 */
    public int getTurnType()
        {
        return turnType;
    }

    public void setTurnType(int turnType)
        {
        if (this.turnType != turnType) {
            this.turnType = turnType;
            changed = true;
        }
    }

    /** 下一条路名 */
    public String getNextRoadName()
        {
        return nextRoadName;
    }

    public void setNextRoadName(String nextRoadName)
        {
        // A name that StringUtil.isBlank rejects is ignored, so the previous name stays and the
        // flag is left unchanged. Because the blank check comes first, equals is reached only for
        // a non-blank argument. The field starts as null, so the first non-blank name always
        // raises the flag.
        if (!StringUtil.isBlank(nextRoadName) && !nextRoadName.equals(this.nextRoadName)) {
            this.nextRoadName = nextRoadName;
            changed = true;
        }
    }

    /** 当前路名 */
    public String getCurrentRoadName()
        {
        return currentRoadName;
    }

    public void setCurrentRoadName(String currentRoadName)
        {
        // As with the next road name, a blank name is ignored and does not raise the flag.
        if (!StringUtil.isBlank(currentRoadName) && !currentRoadName.equals(this.currentRoadName)) {
            this.currentRoadName = currentRoadName;
            changed = true;
        }
    }

    public boolean isChanged()
        {
        return changed;
    }

    public void clearChanged()
        {
        changed = false;
    }
}
