/*
 * Runs the shared sticker grid over group 1's ids, adding nothing else.
 */
package wellatro.pakistanindependencedayphotoframe;

import wellatro.pakistanindependencedayphotoframe.data.Sticker1Ids;

/** Sticker group 1. */
public class Sticker1Activity extends StickerActivity {
    public Sticker1Activity() {
        super(Sticker1Ids.ids);
    }
}
