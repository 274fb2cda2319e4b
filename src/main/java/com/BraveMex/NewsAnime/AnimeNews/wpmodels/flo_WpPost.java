/*
 * Models one post from the JSON feed, with id, title, excerpt, raw date and the "_embedded" block,
 * and lets it travel between Android components as a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order. The date helpers turn the raw
 * "yyyy-MM-dd'T'HH:mm:ss" date into display text, each returning null when parsing fails.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class flo_WpPost implements Parcelable {
    /**
     * Boxed so a missing id can stay null; the Parcel code marks that case with a leading byte.
     */
    private Double id;
    private flo_WpTitle title;
    private flo_WpPostExcerpt excerpt;

    /**
     * Raw date string as received, for example "2021-03-05T14:30:00".
     */
    private String date;
    private String formattedDate;

    @SerializedName("_embedded")
    private flo_WpEmbedded mCobWpEmbedded;

    protected flo_WpPost(Parcel in) {
        // A 0 byte means writeToParcel found a null id and wrote no double after it; a 1 means a
        // double follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readDouble();
        }
        // These reads mirror the write order exactly: title, excerpt, embedded, date, then
        // formattedDate; changing one side without the other shifts every later field.
        title = in.readParcelable(flo_WpTitle.class.getClassLoader());
        excerpt = in.readParcelable(flo_WpPostExcerpt.class.getClassLoader());
        mCobWpEmbedded = in.readParcelable(flo_WpEmbedded.class.getClassLoader());
        date = in.readString();
        formattedDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a presence byte first because a null Double cannot be passed to writeDouble.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(id);
        }
        dest.writeParcelable(title, flags);
        dest.writeParcelable(excerpt, flags);
        dest.writeParcelable(mCobWpEmbedded, flags);
        dest.writeString(date);
        dest.writeString(formattedDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Double getID() {
        return id;
    }

    public flo_WpTitle getTitle() {
        return title;
    }

    public flo_WpEmbedded getEmbedded(){
        return mCobWpEmbedded;
    }

    public String getOldDate() {
        return date;
    }

    public flo_WpPostExcerpt getExcerpt() {
        return excerpt;
    }
    /**
     * Formats the stored raw date, not the formattedDate field.
     */
    public String getFormattedDate(){
       return getFormattedDate(date);
    }

    public String getFormattedDateTwo() {
        return getFormattedDateTwo(date);
    }

    /**
     * Parses the input with the date-time pattern and reformats it as day-month-year, so
     * "2021-03-05T14:30:00" gives "05-03-2021". On a ParseException the stack trace is printed and
     * null is returned.
     */
    public static String getFormattedDate(String oldDate){
        String newDate = null;
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date d = null;
        try {
            d = spf.parse(oldDate);
            spf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            newDate = spf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Same parse as getFormattedDate but with the full month name, so "2021-03-05T14:30:00" gives
     * "05 March, 2021"; Locale.US fixes the month names whatever the device language. Returns null
     * if the text does not match the pattern.
     */
    public static String getFormattedDateTwo(String oldDate) {
        String newDate = null;
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date d = null;
        try {
            d = spf.parse(oldDate);
            spf = new SimpleDateFormat("dd MMMM, yyyy", Locale.US);
            newDate = spf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    public static final Creator<flo_WpPost> CREATOR = new Creator<flo_WpPost>() {
        @Override
        public flo_WpPost createFromParcel(Parcel in) {
            return new flo_WpPost(in);
        }

        @Override
        public flo_WpPost[] newArray(int size) {
            return new flo_WpPost[size];
        }
    };
}
