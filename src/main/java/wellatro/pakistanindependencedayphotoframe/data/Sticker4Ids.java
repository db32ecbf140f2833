package wellatro.pakistanindependencedayphotoframe.data;

import wellatro.pakistanindependencedayphotoframe.R;

/** The stickers of group 4, in the order its screen shows them. */
public class Sticker4Ids {
    public static int[] ids = {R.drawable.sticker4_1, R.drawable.sticker4_2, R.drawable.sticker4_3};
}
