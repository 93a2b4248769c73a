/*
 * Abstract base for media items that hold a title, url, path and image, a parent item, the
 * IProvider they came from, and a private Bundle of extras. Items pass between components as
 * Parcelables. writeToParcel writes the fields and readFromParcel reads them back in the same
 * order, so the two methods must change together. The parent is written as a nested Parcelable, so
 * each parent in a chain is written into the same parcel.
 */
package com.telratro.mediadroid.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.telratro.mediadroid.util.NameUtils;

public abstract class MdObject implements Parcelable {

    protected MdObject parent;
    protected IProvider provider;

    public String title;
    public String path;
    public String url;
    public String image;

    private Bundle extras = new Bundle();
    /**
     * Filled lazily from url by getCachedName. It is not reset if url changes later, and it is not
     * written to the parcel.
     */
    private String cachedName;

    protected MdObject(){
        // Empty
    }

    protected MdObject(IProvider provider, String title, String url, String path) {
        this.provider = provider;
        this.title = title;
        this.url = url;
        this.path = path;
    }

    /**
     * Copies provider, title, url and image from object, then makes object the parent of the new
     * item. Path and extras keep their defaults.
     */
    protected MdObject(MdObject object) {
        provider = object.provider;
        title = object.title;
        url = object.url;
        image = object.image;
        setParent(object);
    }

    protected MdObject(IProvider provider){
        this(provider, null, null);
    }

    protected MdObject(IProvider provider, String title, String url){
        this(provider, title, url, null);
    }

    public MdObject getParent(){
        return parent;
    }

    public String getCachedName(){
        // Computed on the first call. If NameUtils.fromUrl returns null, nothing is cached and the
        // next call computes it again.
        if (cachedName == null){
            cachedName = NameUtils.fromUrl(url);
        }

        return cachedName;
    }

    public IProvider getProvider(){
        return provider;
    }

    public String getProviderName(){
        // Returns null when no provider is set, so callers must handle a null name.
        return provider == null ? null : provider.getName();
    }

    public String getProviderUrl(){
        return provider == null ? null : provider.getUrl();
    }

    public void setParent(MdObject parent){
        this.parent = parent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match writeToParcel exactly: extras, parent, provider, title, url, path, image.
     */
    public void readFromParcel(Parcel source){
        extras = source.readBundle();
        // Nested objects need a class loader to find their CREATOR. A null written by
        // writeParcelable is read back as null.
        parent = source.readParcelable(MdObject.class.getClassLoader());
        provider = source.readParcelable(IProvider.class.getClassLoader());
        title = source.readString();
        url = source.readString();
        path = source.readString();
        image = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(extras);
        dest.writeParcelable(parent, flags);
        dest.writeParcelable(provider, flags);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(path);
        dest.writeString(image);
    }

}
