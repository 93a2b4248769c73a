/*
 * A link model whose parcel holds MdObject's fields followed by name and subtitle, and which turns
 * itself into a Video carrying its address and subtitle.
 */
package com.telratro.mediadroid.models;

import android.os.Parcel;

import com.telratro.vihosts.models.Video;

/**
 * One source of an episode, which is its parent. url is the address of the video.
 */
public class Link extends MdObject {

    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel source) {
            Link link = new Link();
            link.readFromParcel(source);
            return link;
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };

    public String name;
    public String subtitle;

    private Link() {
    }

    public Link(MdObject episode) {
        super(episode);
    }

    public Video getVideo() {
        // Builds a new Video on each call from url and subtitle alone; the link's name is not
        // passed on.
        return new Video(url, subtitle);
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Reads after the superclass in the order writeToParcel writes: name, then subtitle.
        super.readFromParcel(source);
        name = source.readString();
        subtitle = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(subtitle);
    }
}
