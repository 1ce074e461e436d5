/*
 * Holds fixed values for the app: the save folder name, a share message, the shape mask drawables
 * and eight sticker categories of two drawables each.
 */
package ads.slots;

import cas.photo.frame.chhathpooja.R;

public class AppConstants {
    // The folder on external storage that pictures are saved to and listed from
    public static final String folderName = "Chhath Puja Photo Frame";
    /**
     * A fixed message pointing to this app's store page.
     */
    public static final String shareText = "Created via - https://play.google.com/store/apps/details?id=cas.photo.frame.chhathpooja";

    public static final Integer[] shapeMasks = {R.drawable.mask_square, R.drawable.mask_circle};
    /**
     * The thumbnails are the very same array object as the masks, so the picker shows the masks
     * themselves, and a change to an element of one array shows in the other.
     */
    public static final Integer[] shapeThumbnails = shapeMasks;

    public static final Integer[] smileyCategory1 = {R.drawable.sticker_1_1, R.drawable.sticker_1_2};
    public static final Integer[] smileyCategory2 = {R.drawable.sticker_2_1, R.drawable.sticker_2_2};
    public static final Integer[] smileyCategory3 = {R.drawable.sticker_3_1, R.drawable.sticker_3_2};
    public static final Integer[] smileyCategory4 = {R.drawable.sticker_4_1, R.drawable.sticker_4_2};
    public static final Integer[] smileyCategory5 = {R.drawable.sticker_5_1, R.drawable.sticker_5_2};
    public static final Integer[] smileyCategory6 = {R.drawable.sticker_6_1, R.drawable.sticker_6_2};
    public static final Integer[] smileyCategory7 = {R.drawable.sticker_7_1, R.drawable.sticker_7_2};
    public static final Integer[] smileyCategory8 = {R.drawable.sticker_8_1, R.drawable.sticker_8_2};
}
