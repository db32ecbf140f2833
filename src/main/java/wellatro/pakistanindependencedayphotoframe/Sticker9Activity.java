/*
 * Runs the shared sticker grid over group 9's ids, adding nothing else.
 */
package wellatro.pakistanindependencedayphotoframe;

import wellatro.pakistanindependencedayphotoframe.data.Sticker9Ids;

/** Sticker group 9. */
public class Sticker9Activity extends StickerActivity {
    public Sticker9Activity() {
        super(Sticker9Ids.ids);
    }
}
