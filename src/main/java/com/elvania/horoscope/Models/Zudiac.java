/*
 * Plain holder for a single URL string.
 */
package com.elvania.horoscope.Models;

public class Zudiac {
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
