// Stand-in for NineGridView (com.lzy.widget:ninegridview, not served on Maven Central): only the members this app calls.
package com.lzy.ninegrid;

import java.io.Serializable;

/** One picture of a NineGridView: the thumbnail shown in the grid and the big one for preview. */
public class ImageInfo implements Serializable {

    public String thumbnailUrl;
    public String bigImageUrl;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
