package com.telratro.mediadroid.models;

import android.os.Parcelable;

/**
 * A source of media. Objects keep their provider and write it into their parcel, so a provider
 * must be Parcelable too.
 */
public interface IProvider extends Parcelable {

    String getId();

    String getName();

    String getUrl();
}
