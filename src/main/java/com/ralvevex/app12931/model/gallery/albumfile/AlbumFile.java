/*
 * Holds one gallery item as Gson fills it from JSON, and lets it travel between Android components
 * both as a Parcelable and as a Serializable. Parcelling writes the fields in a fixed order in
 * writeToParcel and reads them back in that same order in the Parcel constructor, which CREATOR
 * calls. Only the like flag and the like count can change after creation, through their setters.
 */
package com.ralvevex.app12931.model.gallery.albumfile;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvevex.app12931.model.gallery.AlbumFileType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A gallery item: an image, a video (fileName, with a thumbnail) or a hosted video (youTubeUrl,
 * with a thumbnail).
 */
public class AlbumFile implements Parcelable, Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private AlbumFileType type;
    @SerializedName("fileName")
    private String fileName;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("youTubeUrl")
    private String youTubeUrl;
    @SerializedName("isLiked")
    private boolean isLiked;
    @SerializedName("amountOfLikes")
    private int amountOfLikes;
    @SerializedName("amountOfComments")
    private int amountOfComments;

    /**
     * Left empty so that Gson can create the item and then set each field from JSON.
     */
    public AlbumFile() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; swapping two int reads
     * would, for example, put the like count into the comment count.
     */
    protected AlbumFile(Parcel in) {
        id = in.readInt();
        // The enum comes back through Java serialization, which matches the writeSerializable call
        // in writeToParcel.
        type = (AlbumFileType) in.readSerializable();
        fileName = in.readString();
        thumbnail = in.readString();
        youTubeUrl = in.readString();
        // The flag travels as a byte: 1 means liked and 0 means not liked.
        isLiked = in.readByte() != 0;
        amountOfLikes = in.readInt();
        amountOfComments = in.readInt();
    }

    /**
     * The order of writes here is the contract with the Parcel constructor, so a new field has to
     * go in at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeSerializable(type);
        dest.writeString(fileName);
        dest.writeString(thumbnail);
        dest.writeString(youTubeUrl);
        dest.writeByte((byte) (isLiked ? 1 : 0));
        dest.writeInt(amountOfLikes);
        dest.writeInt(amountOfComments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild AlbumFile objects from a Parcel.
     */
    public static final Creator<AlbumFile> CREATOR = new Creator<AlbumFile>() {
        @Override
        public AlbumFile createFromParcel(Parcel in) {
            return new AlbumFile(in);
        }

        @Override
        public AlbumFile[] newArray(int size) {
            return new AlbumFile[size];
        }
    };

    public int getId() {
        return id;
    }

    public AlbumFileType getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getYouTubeUrl() {
        return youTubeUrl;
    }

    public boolean isLiked() {
        return isLiked;
    }

    /**
     * Setting only this flag leaves amountOfLikes as it was, so both have to be adjusted to keep
     * them in step.
     */
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public int getAmountOfLikes() {
        return amountOfLikes;
    }

    public void setAmountOfLikes(int amountOfLikes) {
        this.amountOfLikes = amountOfLikes;
    }

    public int getAmountOfComments() {
        return amountOfComments;
    }
}
