/*
 * Holds one gallery entry's name and path and converts it to a Parcel and back. writeToParcel
 * writes name and then url, and CREATOR reads them back in that same order, so the two must always
 * change together.
 */
package com.PelleNex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One gallery file: its name and absolute path. Parcelable, so the grid can hand the whole list to
 * VideoTafsel through the intent.
 */
public class AppModel implements Parcelable {
    String name;
    String url;

    /**
     * Rebuilds an instance by reading the two strings in the order writeToParcel wrote them.
     * Swapping the reads would put the path into name.
     */
    public static final Creator<AppModel> CREATOR = new Creator<AppModel>() {
        public AppModel createFromParcel(Parcel parcel) {
            AppModel appModel = new AppModel();
            appModel.name = parcel.readString();
            appModel.url = parcel.readString();
            return appModel;
        }

        public AppModel[] newArray(int size) {
            return new AppModel[size];
        }
    };

    public AppModel() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.url);
    }
}
