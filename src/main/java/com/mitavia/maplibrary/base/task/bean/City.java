package com.mitavia.maplibrary.base.task.bean;

/**
 * The city of a fix or address, posted as a sticky EventBus event.
 */
public class City {
    private String name;
    private String district;
    private String adcode;
    private String code;

    public void setName(String name) {
        this.name = name;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
