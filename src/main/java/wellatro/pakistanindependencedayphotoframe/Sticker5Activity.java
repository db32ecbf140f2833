/*
 * Runs the shared sticker grid over group 5's ids, adding nothing else.
 */
package wellatro.pakistanindependencedayphotoframe;

import wellatro.pakistanindependencedayphotoframe.data.Sticker5Ids;

/** Sticker group 5. */
public class Sticker5Activity extends StickerActivity {
    public Sticker5Activity() {
        super(Sticker5Ids.ids);
    }
}
