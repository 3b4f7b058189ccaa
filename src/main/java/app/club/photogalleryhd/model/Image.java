/*
 * Plain holder for one item of an opened album. openAlbum fills id with its position, path and
 * oldpath with the same file path, and directory with the album name.
 */
package app.club.photogalleryhd.model;

/**
 * One picture of an album.
 */
public class Image {
    public long id;
    public String name;
    public String path;
    public String oldpath;
    public String directory;
    public boolean isSelected;

    public Image(long id, String name, String path, String oldpath, String directory, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.oldpath = oldpath;
        this.directory = directory;
        this.isSelected = isSelected;
    }
}
