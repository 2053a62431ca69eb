package com.valrador.camera3d.banner;

/** One weekly picture, as the weekly list sends it (Gson maps the JSON keys to these fields). */
public class RecommendItem {
    /**
     * No setters for these: the field names must match the JSON keys for Gson to fill them.
     */
    private String title;
    /** The picture's web page. */
    private String url;
    /** The picture shown in the list. */
    private String imgUrl;
    /**
     * The only field with a setter; TopicResponseListener replaces it with the server's current
     * topic.
     */
    private String topicId;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
