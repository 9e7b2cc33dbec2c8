// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yychosesdk.models.album.entity;

/**
 * Stand-in for the maker's picture chooser (not served by any registry): a picked picture file.
 */
public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
