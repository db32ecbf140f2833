package wellatro.pakistanindependencedayphotoframe.data;

import wellatro.pakistanindependencedayphotoframe.R;

/** The stickers of group 8, in the order its screen shows them. */
public class Sticker8Ids {
    public static int[] ids = {R.drawable.sticker8_1, R.drawable.sticker8_2, R.drawable.sticker8_3};
}
