package com.prinonex.learnlanguage.model;

/**
 * Keeps only image URL, label, summary and detail; setTitle, setSubtitle, setBadge, setExtra,
 * setNote and setTag do not store their argument.
 */
public class ArticleSummary {
    String imageUrl;
    String label;
    String summary;
    String detail;

    public void setTitle(String title) {
    }

    public String getSummary() {
        return summary;
    }

    public void setSubtitle(String subtitle) {

    }

    public String getDetail() {
        return detail;
    }

    public String getLabel() {
        return label;
    }

    public void setSummary(String summary){
        this.summary = summary;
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

    public void setLabel(String label){
        this.label = label;
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }
}
