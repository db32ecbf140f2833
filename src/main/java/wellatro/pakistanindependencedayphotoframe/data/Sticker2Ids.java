package wellatro.pakistanindependencedayphotoframe.data;

import wellatro.pakistanindependencedayphotoframe.R;

/** The stickers of group 2, in the order its screen shows them. */
public class Sticker2Ids {
    public static int[] ids = {R.drawable.sticker2_1, R.drawable.sticker2_2, R.drawable.sticker2_3};
}
