/*
 * A WordPress category with id, name, parent and image, plus a selection flag used by list
 * screens. The flag is transient, so Gson neither reads nor writes it, but it does travel through
 * a Parcel. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class flo_WpCategory implements Parcelable {

    private int id;
    private String name;
    /**
     * Must be non-null before parceling, because writeInt unboxes it.
     */
    private Integer parent;
    private String image;

    // list state, not part of the JSON
    private transient boolean categorySelected;

    /**
     * Reads id, name, parent, image, then the flag, matching the write order below.
     */
    protected flo_WpCategory(Parcel in) {
        id = in.readInt();
        name = in.readString();
        parent = in.readInt();
        image = in.readString();
        // The flag is stored as one byte, 1 for selected and 0 otherwise.
        categorySelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(parent);
        dest.writeString(image);
        dest.writeByte((byte) (categorySelected ? 1 : 0));
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Number getParent() {
        return parent;
    }

    public String getImage() {
        return image;
    }

    public boolean isCategorySelected() {
        return categorySelected;
    }

    public void setCategorySelected(boolean categorySelected) {
        this.categorySelected = categorySelected;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<flo_WpCategory> CREATOR = new Creator<flo_WpCategory>() {
        @Override
        public flo_WpCategory createFromParcel(Parcel in) {
            return new flo_WpCategory(in);
        }

        @Override
        public flo_WpCategory[] newArray(int size) {
            return new flo_WpCategory[size];
        }
    };
}
