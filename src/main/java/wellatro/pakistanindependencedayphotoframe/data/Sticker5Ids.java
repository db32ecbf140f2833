package wellatro.pakistanindependencedayphotoframe.data;

import wellatro.pakistanindependencedayphotoframe.R;

/** The stickers of group 5, in the order its screen shows them. */
public class Sticker5Ids {
    public static int[] ids = {R.drawable.sticker5_1, R.drawable.sticker5_2, R.drawable.sticker5_3};
}
