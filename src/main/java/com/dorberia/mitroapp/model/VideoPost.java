package com.dorberia.mitroapp.model;

/**
 * One video of the feed, in the text fields that a row shows.
 */
public class VideoPost {
    public String firstName, lastName, description, profilePic;
    public String soundName, soundPic;
    // "1" when the user has liked the video.
    public String liked;
    public String likeCount, commentCount;
}
