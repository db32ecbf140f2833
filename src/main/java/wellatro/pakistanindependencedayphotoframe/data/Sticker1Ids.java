package wellatro.pakistanindependencedayphotoframe.data;

import wellatro.pakistanindependencedayphotoframe.R;

/** The stickers of group 1, in the order its screen shows them. */
public class Sticker1Ids {
    public static int[] ids = {R.drawable.sticker1_1, R.drawable.sticker1_2, R.drawable.sticker1_3};
}
