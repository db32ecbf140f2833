package wellatro.pakistanindependencedayphotoframe.data;

import wellatro.pakistanindependencedayphotoframe.R;

/** The stickers of group 7, in the order its screen shows them. */
public class Sticker7Ids {
    public static int[] ids = {R.drawable.sticker7_1, R.drawable.sticker7_2, R.drawable.sticker7_3};
}
