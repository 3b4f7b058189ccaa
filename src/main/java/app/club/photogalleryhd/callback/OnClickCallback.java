/*
 * One listener type covers a grid's tap, long press and more button, each given the list and
 * position.
 */
package app.club.photogalleryhd.callback;

/**
 * What a grid reports about its cells: T is the grid's list, P the position in it and V the view
 * that was tapped.
 */
public interface OnClickCallback<T, P, V> {
    void onClickCallBack(T list, P position);

    void onLongClickCallBack(T list, P position);

    void onClickMore(T list, P position, V view);
}
