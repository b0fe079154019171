/*
 * Holds one article's summary as strings: image URL, id, name and detail. Each is set and read
 * through a matching setter and getter, and fields stay null until set.
 */
package com.prinonex.learnlanguage.model;

/**
 * Keeps only image URL, id, name and detail; setTitle, setSubtitle, setBadge, setExtra,
 * setNote and setTag do not store their argument.
 */
public class ArticleSummary {
    /**
     * The fields have package access, so classes in this package can use them without the
     * accessors.
     */
    String imageUrl;
    String id;
    String name;
    String detail;

    public void setTitle(String title) {
    }

    public String getName() {
        return name;
    }

    public void setSubtitle(String subtitle) {

    }

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setBadge(String badge) {

    }

    public void setDetail(String detail){
        this.detail = detail;
    }

    public void setExtra(String extra) {

    }

    public void setNote(String note)
    {

    }

    public void setTag(String tag) {

    }

    public void setId(String id){
        this.id = id;
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }
}
