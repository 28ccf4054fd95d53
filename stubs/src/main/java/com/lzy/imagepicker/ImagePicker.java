// Stand-in for ImagePicker (com.lzy.imagepicker; the library is not served): the shared settings
// that ImageGridActivity follows, and the result code and extra it answers with.
package com.lzy.imagepicker;

public class ImagePicker {
    /** The result code of a pick that chose images. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** The result extra: an ArrayList of ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private int selectLimit = 9;
    private boolean multiMode = true;
    private boolean crop;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    /** How many images a multi-mode pick may choose. */
    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /** true: choose several and press done; false: a tap chooses one image and returns it. */
    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /** In single mode, the chosen image is cut to its centre square. */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isCrop() {
        return crop;
    }
}
