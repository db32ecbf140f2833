/*
 * Runs the shared sticker grid over group 7's ids, adding nothing else.
 */
package wellatro.pakistanindependencedayphotoframe;

import wellatro.pakistanindependencedayphotoframe.data.Sticker7Ids;

/** Sticker group 7. */
public class Sticker7Activity extends StickerActivity {
    public Sticker7Activity() {
        super(Sticker7Ids.ids);
    }
}
