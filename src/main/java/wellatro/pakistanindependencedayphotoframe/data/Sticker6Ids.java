package wellatro.pakistanindependencedayphotoframe.data;

import wellatro.pakistanindependencedayphotoframe.R;

/** The stickers of group 6, in the order its screen shows them. */
public class Sticker6Ids {
    public static int[] ids = {R.drawable.sticker6_1, R.drawable.sticker6_2, R.drawable.sticker6_3};
}
