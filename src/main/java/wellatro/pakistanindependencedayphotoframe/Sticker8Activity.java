/*
 * Runs the shared sticker grid over group 8's ids, adding nothing else.
 */
package wellatro.pakistanindependencedayphotoframe;

import wellatro.pakistanindependencedayphotoframe.data.Sticker8Ids;

/** Sticker group 8. */
public class Sticker8Activity extends StickerActivity {
    public Sticker8Activity() {
        super(Sticker8Ids.ids);
    }
}
