/*
 * Plain holder built by the storage scan: one folder's name, its file paths and its cover, with a
 * flag the grids toggle.
 */
package app.club.photogalleryhd.model;

import java.util.ArrayList;

/**
 * A folder of pictures or videos: its name, the paths of its files and the one shown as its cover.
 */
public class Album {
    public boolean isSelected;
    public ArrayList<String> pathlist;
    private final String foldername;
    private final String coverThumb;

    public Album(String foldername, String coverThumb, ArrayList<String> pathlist) {
        this.foldername = foldername;
        this.coverThumb = coverThumb;
        // The list is held as given, not copied. pathlist is public and may be replaced, even with
        // null.
        this.pathlist = pathlist;
    }

    public String getFoldername() {
        return foldername;
    }

    public String getCoverThumb() {
        return coverThumb;
    }
}
