/*
 * One feed release, made Parcelable so it can travel in the broadcast's "update" extra; the Parcel
 * constructor and writeToParcel must handle the fields in the same order.
 */
package com.telratro.simpleupdater.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One release from the update feed.
 */
public class Update implements Parcelable {

    public int versionCode;
    public String versionName;
    public String url;
    public String changelog;

    public Update() {
    }

    /**
     * Reads versionCode, versionName, url, changelog in writeToParcel's order; changing one side
     * without the other shifts every later field.
     */
    protected Update(Parcel in) {
        versionCode = in.readInt();
        versionName = in.readString();
        url = in.readString();
        changelog = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeString(url);
        dest.writeString(changelog);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this to rebuild Update objects when reading them back out of a Parcel.
     */
    public static final Creator<Update> CREATOR = new Creator<Update>() {
        @Override
        public Update createFromParcel(Parcel in) {
            return new Update(in);
        }

        @Override
        public Update[] newArray(int size) {
            return new Update[size];
        }
    };
}
