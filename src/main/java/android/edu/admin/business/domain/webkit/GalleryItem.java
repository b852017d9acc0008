/*
 * Serializable payload naming a set of image addresses to show, which one to start on, and whether
 * they are GIFs.
 */
package android.edu.admin.business.domain.webkit;

import java.io.Serializable;
import java.util.List;

public class GalleryItem implements Serializable {

    /** 图片集合 */
    public List<String> list;
    /** 当前显示的图片索引 */
    public int position;
    /** 打开的是否为GIF的图片资源 */
    public boolean isGif;

}
