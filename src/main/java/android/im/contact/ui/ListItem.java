/*
 * Row model whose view type picks the holder an adapter creates for it.
 */
package android.im.contact.ui;

public interface ListItem {
    int getViewType();
}
