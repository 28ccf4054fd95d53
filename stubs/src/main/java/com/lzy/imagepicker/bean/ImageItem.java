// Stand-in for ImagePicker's com.lzy.imagepicker.bean.ImageItem (the library is not served): one
// picked image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** The image file's path. */
    public String path;
    public int width;
    public int height;
}
