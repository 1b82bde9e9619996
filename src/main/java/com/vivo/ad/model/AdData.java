package com.vivo.ad.model;

/** The network's own answer for an ad (its markup), handed on to the network's loader. */
public class AdData {
    private final String markup;

    public AdData(String markup) {
        this.markup = markup;
    }

    public String getMarkup() {
        return markup;
    }
}
