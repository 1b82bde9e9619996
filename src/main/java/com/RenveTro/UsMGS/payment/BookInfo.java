/*
 * Mutable holder for a book's title, page count, author, summary and rating, with plain getters
 * and setters and a describe method that joins every field into one string between decoded label
 * strings.
 */
package com.RenveTro.UsMGS.payment;

import strings2.StringDecoder;
import app.strings2.StringDecoderB;

public class BookInfo {

    public String title;
    public int pages;
    public String author = "";
    public String summary = "";
    public float rating = 0.0F;

    public int getPages() {
        return pages;
    }

    public String getAuthor() {
        return author;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * The title has no initializer, so it may be null; string concatenation then inserts the text
     * null rather than throwing, while the author and summary start empty and the rating starts at
     * 0.0.
     */
    public String describe() {
        return StringDecoder.decrypt2(new byte[0], 185) + title + StringDecoder.decrypt2(new byte[0], 214)
                + pages + StringDecoder.decrypt2(new byte[0], 194) + author
                + StringDecoderB.decrypt(new byte[0], 16) + summary
                + StringDecoderB.decrypt(new byte[0], 53)
                + rating + StringDecoder.decrypt2(new byte[0], 173);
    }
}
