/*
 * Runs the shared sticker grid over group 2's ids, adding nothing else.
 */
package wellatro.pakistanindependencedayphotoframe;

import wellatro.pakistanindependencedayphotoframe.data.Sticker2Ids;

/** Sticker group 2. */
public class Sticker2Activity extends StickerActivity {
    public Sticker2Activity() {
        super(Sticker2Ids.ids);
    }
}
