/*
 * Plain holder for one blog entry's URL, title and image address; BlogAdapter shows the title and
 * image and opens the URL.
 */
package com.elvania.horoscope.Models;

public class Blog {
    /**
     * Package-private fields that stay null until their setters run.
     */
    String blogurl,blogtitle,blogimage;

    public String getBlogurl() {
        return blogurl;
    }

    public void setBlogurl(String blogurl) {
        this.blogurl = blogurl;
    }

    public String getBlogtitle() {
        return blogtitle;
    }

    public void setBlogtitle(String blogtitle) {
        this.blogtitle = blogtitle;
    }

    public String getBlogimage() {
        return blogimage;
    }

    public void setBlogimage(String blogimage) {
        this.blogimage = blogimage;
    }
}
