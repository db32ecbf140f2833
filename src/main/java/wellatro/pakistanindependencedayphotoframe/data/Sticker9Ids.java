package wellatro.pakistanindependencedayphotoframe.data;

import wellatro.pakistanindependencedayphotoframe.R;

/** The stickers of group 9, in the order its screen shows them. */
public class Sticker9Ids {
    public static int[] ids = {R.drawable.sticker9_1, R.drawable.sticker9_2, R.drawable.sticker9_3};
}
