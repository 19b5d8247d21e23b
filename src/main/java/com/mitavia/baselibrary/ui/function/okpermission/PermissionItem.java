/*
 * Describes one permission to request: its permission string, display name, message, image
 * resource id, whether it is required and whether it has been granted. It can be passed by Java
 * serialization or through an Android Parcel. The Parcel path writes six fields in a fixed order,
 * and the protected constructor reads them back in that same order.
 */
package com.mitavia.baselibrary.ui.function.okpermission;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 具体需要申请的权限项
 *
 */
public class PermissionItem implements Serializable,Parcelable {
    public String permission;
    public int imageId;
    public boolean isAuthority;

    public String name;
    public boolean isNecessary;//是否是必要权限
    public String message;


    /**
     * isNecessary and isAuthority stay false here; only the five-argument constructor sets
     * isNecessary.
     */
    public PermissionItem(String permission, String name, String messege, int imageId) {
        this.permission = permission;
        this.imageId = imageId;
        this.name = name;
        this.message = messege;
    }
    
    public PermissionItem(String permission, String name, String messege, int imageId,boolean isNecessary) {
        this.permission = permission;
        this.imageId = imageId;
        this.name = name;
        this.isNecessary = isNecessary;
        this.message = messege;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.permission);
        dest.writeInt(this.imageId);
        dest.writeString(this.name);
        // Booleans are written as a single byte, 1 or 0, and read back as true for any nonzero
        // byte.
        dest.writeByte(this.isNecessary ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeByte(this.isAuthority ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must follow writeToParcel's order exactly (permission, imageId, name, isNecessary,
     * message, isAuthority), or fields get swapped.
     */
    protected PermissionItem(Parcel in) {
        this.permission = in.readString();
        this.imageId = in.readInt();
        this.name = in.readString();
        this.isNecessary = in.readByte() != 0;
        this.message = in.readString();
        this.isAuthority = in.readByte() != 0;
    }

    public static final Creator<PermissionItem> CREATOR = new Creator<PermissionItem>() {
        @Override
        public PermissionItem createFromParcel(Parcel source) {
            return new PermissionItem(source);
        }

        @Override
        public PermissionItem[] newArray(int size) {
            return new PermissionItem[size];
        }
    };
}
