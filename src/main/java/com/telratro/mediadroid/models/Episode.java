/*
 * An episode model that is written to and read back from a Parcel: MdObject's fields go first,
 * then id, number and season, in the same order both ways, and CREATOR rebuilds it through the
 * private no-argument constructor.
 */
package com.telratro.mediadroid.models;

import android.os.Parcel;

import com.telratro.mediadroid.util.StringUtils;

/**
 * An episode of an entry, which is its parent. Episodes sort by number.
 */
public class Episode extends MdObject implements Comparable<Episode> {

    public static final Creator<Episode> CREATOR = new Creator<Episode>() {
        @Override
        public Episode createFromParcel(Parcel source) {
            // The empty episode is filled by readFromParcel, whose reads must follow
            // writeToParcel's writes one for one.
            Episode episode = new Episode();
            episode.readFromParcel(source);
            return episode;
        }

        @Override
        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    };

    public String id;
    public int number;
    public int season;

    private Episode() {
    }

    /**
     * Takes the entry's provider and poster and the entry as its parent.
     */
    public Episode(MdObject entry) {
        super(entry);
    }

    public String getProviderId() {
        // Null rather than an exception when the episode has no provider.
        return provider == null ? null : provider.getId();
    }

    public String getSearchKey() {
        return StringUtils.normalize(title);
    }

    @Override
    public int compareTo(Episode another) {
        // Integer.compare orders by number alone; season is not compared, so episode 3 of season 1
        // and episode 3 of season 2 compare as equal.
        return Integer.compare(number, another.number);
    }

    @Override
    public void readFromParcel(Parcel source) {
        // The superclass reads first because it writes first; moving either step shifts every
        // later value read.
        super.readFromParcel(source);
        id = source.readString();
        number = source.readInt();
        season = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeInt(number);
        dest.writeInt(season);
    }
}
