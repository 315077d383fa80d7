/*
 * Holds one video's fields as plain strings. Every field is null until a setter fills it, and
 * nothing here checks or converts a value. RelatedAdapter reads the id, name, type, video id and
 * image URL to draw a row and open its details.
 */
package com.example.item;

public class ItemMostView {

    /**
     * type is compared with "youtube" to choose the thumbnail source, and videoId is used only in
     * that case.
     */
    private String id, categoryId, categoryName, videoUrl, videoId, videoName, duration, description, imageUrl, type, viewC;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    /**
     * categoryId has a setter but no getter, so nothing can read it back through this class.
     */
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public String getVideoName() { return videoName; }
    public void setVideoName(String videoName) { this.videoName = videoName; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getViewC() { return viewC; }
    public void setViewC(String viewC) { this.viewC = viewC; }
}
