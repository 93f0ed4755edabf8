/*
 * Holds the profile screen's data as Gson parses it, exposed through read-only getters.
 */
package com.ralvevex.app12931.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of Client/AppProfile as the profile screen reads it: name, pictures, address and the item
 * counts of its tabs.
 */
public class AppProfile {

    /**
     * Gson fills these private fields by reflection; the class has no setters.
     */
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("imageName")
    private String imageName;
    @SerializedName("backgroundImage")
    private String backgroundImage;
    @SerializedName("address")
    private AccountAddress address;
    /**
     * A count missing from the JSON stays at 0, the int default, while missing strings and the
     * address stay null.
     */
    @SerializedName("amountOfFeeds")
    private int amountOfFeeds;
    @SerializedName("amountOfPurchases")
    private int amountOfPurchases;
    @SerializedName("amountOfBookings")
    private int amountOfBookings;
    @SerializedName("amountOfWishes")
    private int amountOfWishes;

    public String getFullName() {
        return fullName;
    }

    public String getImageName() {
        return imageName;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public AccountAddress getAddress() {
        return address;
    }

    public int getAmountOfFeeds() {
        return amountOfFeeds;
    }

    public int getAmountOfPurchases() {
        return amountOfPurchases;
    }

    public int getAmountOfBookings() {
        return amountOfBookings;
    }

    public int getAmountOfWishes() {
        return amountOfWishes;
    }
}
