package com.dorberia.mitroapp.model;

/**
 * The signed-in user, as the screens read it.
 */
public class User {

    private String giftPoints;

    public User(String giftPoints) {
        this.giftPoints = giftPoints;
    }

    // The gift-coin balance, as text.
    public String getGiftPoints() {
        return giftPoints;
    }
}
