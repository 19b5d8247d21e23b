// Stand-in for the Tencent search SDK's SearchParam (not the real SDK): a keyword searched within a city.
package com.tencent.lbssearch.object.param;

public class SearchParam {
    public String keyword;
    public Region boundary;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region boundary) {
        this.boundary = boundary;
        return this;
    }

    public static class Region {
        public String poi;

        public Region poi(String city) {
            poi = city;
            return this;
        }
    }
}
