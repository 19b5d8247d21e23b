package com.tencent.map.ama.data.route;

public class RouteHint {

    public int eventIndex;
    /*
     * 路况详细描述
     * */
    public String segHint;
    public int segHintType;
    public int segHintLength;
    /**
     * coorStart/coorEnd and the X/Y pairs are stored as given. Nothing checks that start comes
     * before end.
     */
    public int coorStart;
    public int coorEnd;
    public int startX;
    public int endX;
    public int startY;
    public int endY;
    public String segDesc;

    @Override
    public String toString() {
        // Null strings print as "null", and endY is not part of the output.
        return "RouteHint{eventIndex: " + eventIndex + ", seghint: " + segHint + ", seghintLength: "
                + segHintLength + ", segHintType: " + segHintType + ", segDesc: " + segDesc + ", startX: "
                + startX + ", startY: " + startY + ", endX: " + endX + ", coorStart: " + coorStart + ", coorEnd: "
                + coorEnd + "}";
    }
}
