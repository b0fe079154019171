package com.prinonex.learnlanguage.model;

/**
 * Keeps only title, subtitle, body, image URL and link; setCaption, setAuthor, setCategory,
 * setSource, setDuration and setNote do not store their argument.
 */
public class ArticleDetail {
    String title;
    String subtitle;
    String body;
    String imageUrl;
    String link;

    public String getSubtitle() {
        return subtitle;
    }

    public void setCaption(String caption) {

    }

    public String getBody() {
        return body;
    }

    public void setSubtitle(String subtitle){
        this.subtitle = subtitle;
    }

    public String getLink(){
        return link;
    }

    public void setAuthor(String author) {

    }

    public String getImageUrl(){
        return imageUrl;
    }

    public void setBody(String body){
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(String category) {

    }

    public void setLink(String link){
        this.link = link;
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSource(String source){

    }


    public void setDuration(String duration){

    }

    public void setNote(String note){

    }

}
