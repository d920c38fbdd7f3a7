/*
 * Simple XML binding for a LIST root holding two live-view link strings, one for movie mode and
 * one for photo mode.
 */
package com.lornenex.app.lib.device.module;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "LIST")
public class PreviewVideoUrlInfo {
    /**
     * Both elements are optional, so a missing one leaves its field null; element names come from
     * the field names exactly as written, case included.
     */
    @Element(required = false)
    private String MovieLiveViewLink;
    @Element(required = false)
    private String PhotoLiveViewLink;

    public String getMovieLiveViewLink() {
        return MovieLiveViewLink;
    }

    public String getPhotoLiveViewLink() {
        return PhotoLiveViewLink;
    }

    public void setMovieLiveViewLink(String MovieLiveViewLink) {
        this.MovieLiveViewLink = MovieLiveViewLink;
    }

    public void setPhotoLiveViewLink(String PhotoLiveViewLink) {
        this.PhotoLiveViewLink = PhotoLiveViewLink;
    }
}
