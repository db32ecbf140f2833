/*
 * Runs the shared sticker grid over group 6's ids, adding nothing else.
 */
package wellatro.pakistanindependencedayphotoframe;

import wellatro.pakistanindependencedayphotoframe.data.Sticker6Ids;

/** Sticker group 6. */
public class Sticker6Activity extends StickerActivity {
    public Sticker6Activity() {
        super(Sticker6Ids.ids);
    }
}
