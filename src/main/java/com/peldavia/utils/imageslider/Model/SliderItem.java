package com.peldavia.utils.imageslider.Model;

/**
 * One page of the slider: an image (a file path or URL) and its caption.
 */
public class SliderItem {

    private String description;
    private String imageUrl;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
