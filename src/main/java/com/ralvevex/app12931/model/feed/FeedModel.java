/*
 * Holds one news-feed post as Gson reads it and carries it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel move the same fields in the same order, and
 * CREATOR rebuilds a post through that constructor. Most fields have only getters. Description,
 * the like state, the counts, the attachments and the local isLikeBlocked flag also have setters,
 * so a post can be updated in place.
 */
package com.ralvevex.app12931.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvevex.app12931.model.OpenGraph;
import com.ralvevex.app12931.model.event.Event;
import com.ralvevex.app12931.model.serverattachment.ServerAttachment;
import com.ralvevex.app12931.model.shop.coupon.CouponFeed;
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A post of the news feed. At most one of productModel, eventModel, booking and couponFeed is set,
 * by the kind of post. isLikeBlocked is local only: it is set while a like request runs.
 */
public class FeedModel implements Parcelable {

    /**
     * Boxed, so it can be null; writeValue and readValue keep that null through the parcel.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("description")
    private String description;
    @SerializedName("createdOn")
    private Long createdOn;
    @SerializedName("feedOwner")
    private FeedOwner feedOwner;
    @SerializedName("isFixed")
    private boolean isFixed;
    @SerializedName("isLiked")
    private boolean isLiked;
    @SerializedName("likesCount")
    private int likesCount;
    @SerializedName("commentsCount")
    private int commentsCount;
    @SerializedName("attachments")
    private List<ServerAttachment> attachments;
    @SerializedName("openGraph")
    private OpenGraph openGraph;
    @SerializedName("productModel")
    private ProductModel productModel;
    @SerializedName("eventModel")
    private Event eventModel;
    @SerializedName("booking")
    private NewsPostBooking booking;
    @SerializedName("couponFeed")
    private CouponFeed couponFeed;
    /**
     * transient keeps Gson from reading or writing it, yet it still goes into the parcel as the
     * last byte.
     */
    private transient boolean isLikeBlocked;

    /**
     * No-arg constructor for Gson, which then fills the fields by reflection.
     */
    public FeedModel() {
    }

    @SuppressWarnings("unchecked")
    protected FeedModel(Parcel in) {
        // Uses this class's loader so readValue and readArrayList can find the app's own
        // Parcelable types.
        ClassLoader loader = getClass().getClassLoader();
        // Reads must follow writeToParcel field by field; a swapped pair would read one field's
        // bytes as another's.
        id = (Integer) in.readValue(loader);
        description = in.readString();
        createdOn = (Long) in.readValue(loader);
        feedOwner = (FeedOwner) in.readValue(loader);
        // Each boolean travels as one byte: 1 for true, 0 for false.
        isFixed = in.readByte() != 0;
        isLiked = in.readByte() != 0;
        likesCount = in.readInt();
        commentsCount = in.readInt();
        // readArrayList returns a raw list, hence the unchecked suppression; a null list written
        // by writeList reads back as null.
        attachments = in.readArrayList(loader);
        openGraph = (OpenGraph) in.readValue(loader);
        productModel = (ProductModel) in.readValue(loader);
        eventModel = (Event) in.readValue(loader);
        booking = (NewsPostBooking) in.readValue(loader);
        couponFeed = (CouponFeed) in.readValue(loader);
        isLikeBlocked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(description);
        dest.writeValue(createdOn);
        dest.writeValue(feedOwner);
        dest.writeByte((byte) (isFixed ? 1 : 0));
        dest.writeByte((byte) (isLiked ? 1 : 0));
        dest.writeInt(likesCount);
        dest.writeInt(commentsCount);
        dest.writeList(attachments);
        dest.writeValue(openGraph);
        dest.writeValue(productModel);
        dest.writeValue(eventModel);
        dest.writeValue(booking);
        dest.writeValue(couponFeed);
        dest.writeByte((byte) (isLikeBlocked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel and Parcelable collections use this to rebuild posts; newArray only allocates an
     * empty array of that size.
     */
    public static final Creator<FeedModel> CREATOR = new Creator<FeedModel>() {
        @Override
        public FeedModel createFromParcel(Parcel in) {
            return new FeedModel(in);
        }

        @Override
        public FeedModel[] newArray(int size) {
            return new FeedModel[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getCreatedOn() {
        return createdOn;
    }

    public FeedOwner getFeedOwner() {
        return feedOwner;
    }

    public boolean isFixed() {
        return isFixed;
    }

    public boolean isLiked() {
        return isLiked;
    }

    /**
     * Leaves likesCount untouched; that count is set on its own.
     */
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    /**
     * Null when the JSON has no attachments key.
     */
    public List<ServerAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<ServerAttachment> attachments) {
        this.attachments = attachments;
    }

    public OpenGraph getOpenGraph() {
        return openGraph;
    }

    public ProductModel getProductModel() {
        return productModel;
    }

    public Event getEventModel() {
        return eventModel;
    }

    public NewsPostBooking getBooking() {
        return booking;
    }

    public CouponFeed getCouponFeed() {
        return couponFeed;
    }

    public boolean isLikeBlocked() {
        return isLikeBlocked;
    }

    public void setLikeBlocked(boolean likeBlocked) {
        isLikeBlocked = likeBlocked;
    }
}
