/*
 * Holds plain fields, each set one by one by whoever builds the entity, and serialises them field
 * by field. writeToParcel writes them in a fixed order, and the Parcel constructor reads them back
 * in exactly that order. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.mitavia.maplibrary.base.task.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitavia.maplibrary.base.model.LatLng;

import java.util.Date;

/**
 * A located point or place: position, address parts and, for a fix, its time, provider,
 * accuracy (m), altitude (m), speed (knots) and bearing (degrees). Passed between screens as a
 * Parcelable.
 */
public class PositionEntity implements Parcelable {
    private LatLng latLng;
    private String address;
    private String longAddress;
    private String snippet;
    private String city;
    private String cityCode;
    private String adCode;
    private String district;
    private Date time;
    private String provider;
    private float accuracy;
    private double altitude;
    private double speed;
    private float bearing;

    public PositionEntity() {
    }

    /**
     * Must read the same types in the same order that writeToParcel writes them; adding or
     * swapping a field on one side only shifts every later read and garbles the rest.
     */
    protected PositionEntity(Parcel in) {
        // The leading byte says whether a point follows: 0 means none was written, so latLng stays
        // null and no doubles are consumed.
        if (in.readByte() != 0) {
            latLng = new LatLng(in.readDouble(), in.readDouble());
        }
        address = in.readString();
        longAddress = in.readString();
        snippet = in.readString();
        city = in.readString();
        cityCode = in.readString();
        adCode = in.readString();
        district = in.readString();
        // Long.MIN_VALUE marks an absent time; any other value is milliseconds since the epoch,
        // e.g. 0 becomes a Date at the epoch rather than null.
        long t = in.readLong();
        time = t == Long.MIN_VALUE ? null : new Date(t);
        provider = in.readString();
        accuracy = in.readFloat();
        altitude = in.readDouble();
        speed = in.readDouble();
        bearing = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null point goes out as the single byte 0 with no coordinates, otherwise as byte 1
        // followed by latitude and longitude, which tells the reader whether to read two doubles.
        dest.writeByte((byte) (latLng == null ? 0 : 1));
        if (latLng != null) {
            dest.writeDouble(latLng.latitude);
            dest.writeDouble(latLng.longitude);
        }
        dest.writeString(address);
        dest.writeString(longAddress);
        dest.writeString(snippet);
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeString(adCode);
        dest.writeString(district);
        // The Date is sent as its millisecond value, with Long.MIN_VALUE standing for null.
        dest.writeLong(time == null ? Long.MIN_VALUE : time.getTime());
        dest.writeString(provider);
        dest.writeFloat(accuracy);
        dest.writeDouble(altitude);
        dest.writeDouble(speed);
        dest.writeFloat(bearing);
    }

    /**
     * 0 says the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable machinery finds this static field by name to recreate entities;
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<PositionEntity> CREATOR = new Creator<PositionEntity>() {
        @Override
        public PositionEntity createFromParcel(Parcel in) {
            return new PositionEntity(in);
        }

        @Override
        public PositionEntity[] newArray(int size) {
            return new PositionEntity[size];
        }
    };

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLongAddress(String longAddress) {
        this.longAddress = longAddress;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }
}
