/*
 * Runs the shared sticker grid over group 4's ids, adding nothing else.
 */
package wellatro.pakistanindependencedayphotoframe;

import wellatro.pakistanindependencedayphotoframe.data.Sticker4Ids;

/** Sticker group 4. */
public class Sticker4Activity extends StickerActivity {
    public Sticker4Activity() {
        super(Sticker4Ids.ids);
    }
}
