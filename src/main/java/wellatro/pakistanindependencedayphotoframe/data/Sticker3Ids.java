package wellatro.pakistanindependencedayphotoframe.data;

import wellatro.pakistanindependencedayphotoframe.R;

/** The stickers of group 3, in the order its screen shows them. */
public class Sticker3Ids {
    public static int[] ids = {R.drawable.sticker3_1, R.drawable.sticker3_2, R.drawable.sticker3_3};
}
