/*
 * Holds one article's detail as strings: id, subtitle, body, translation and a favorite value.
 * Each is set and read through a matching setter and getter, and fields stay null until set.
 */
package com.prinonex.learnlanguage.model;

/**
 * Keeps only id, subtitle, body, translation and favorite; setArabic, setGerman, setSpanish,
 * setItalian, setRussian and setTurkish do not store their argument.
 */
public class ArticleDetail {
    /**
     * The fields have package access, so classes in this package can read or write them without
     * the accessors.
     */
    String id;
    String subtitle;
    String body;
    String translation;
    /**
     * The favorite value is kept as text, not as a boolean.
     */
    String favorite;

    public String getSubtitle() {
        return subtitle;
    }

    public void setArabic(String arabic) {

    }

    public String getBody() {
        return body;
    }

    public void setSubtitle(String subtitle){
        this.subtitle = subtitle;
    }

    public String getFavorite(){
        return favorite;
    }

    public void setGerman(String german) {

    }

    public String getTranslation(){
        return translation;
    }

    public void setBody(String body){
        this.body = body;
    }

    public String getId() {
        return id;
    }

    public void setSpanish(String spanish) {

    }

    public void setFavorite(String favorite){
        this.favorite = favorite;
    }

    public void setTranslation(String translation){
        this.translation = translation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItalian(String italian){

    }


    public void setRussian(String russian){

    }

    public void setTurkish(String turkish){

    }

}
