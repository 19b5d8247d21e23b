package com.tencent.map.navigation.guide;

/**
 * 主要和gui上的内容直接相关
 */
public class GuideInfo
{
    public int distance;
    public int actionLength;
    public int segmentIndex;
    public int pointIndex;
    public int intersection;
    /** turn type of the guidance the point is matched to (intersection holds its action) */
    public int turnType;
    
    /**
     * Prints all five fields, e.g.
     * [segmentIndex:2,pointIndex:5,intersection:0,actionLength:120,distance:300].
     */
    @Override
    public String toString()
        {
        return new StringBuilder()
                .append("[segmentIndex:").append(segmentIndex)
                .append(",pointIndex:").append(pointIndex)
                .append(",intersection:").append(intersection)
                .append(",actionLength:").append(actionLength)
                .append(",distance:").append(distance)
                .append("]")
                .toString();
    }
}
