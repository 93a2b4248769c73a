/*
 * An entry model with an id and a description, parcelled after MdObject's fields; CREATOR makes it
 * through the public constructor and then lets readFromParcel fill it.
 */
package com.telratro.mediadroid.models;

import android.os.Parcel;

import com.telratro.mediadroid.util.StringUtils;

/**
 * A show of a provider. Entries sort by title, ignoring case.
 */
public class MdEntry extends MdObject implements Comparable<MdEntry> {

    public static final Creator<MdEntry> CREATOR = new Creator<MdEntry>() {
        @Override
        public MdEntry createFromParcel(Parcel source) {
            // The constructor takes a provider, and none is known before the parcel is read, so
            // null is passed.
            MdEntry entry = new MdEntry(null);
            entry.readFromParcel(source);
            return entry;
        }

        @Override
        public MdEntry[] newArray(int size) {
            return new MdEntry[size];
        }
    };

    public String id;
    public String description;

    public MdEntry(IProvider provider) {
        super(provider);
    }

    public String getProviderId() {
        // Null rather than an exception when the entry has no provider.
        return provider == null ? null : provider.getId();
    }

    public String getSearchKey() {
        return StringUtils.normalize(title);
    }

    @Override
    public int compareTo(MdEntry another) {
        // Ignoring case puts "alpha" before "Beta", where a plain compareTo would put uppercase
        // first and reverse them.
        return title.compareToIgnoreCase(another.title);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        id = source.readString();
        description = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(description);
    }
}
