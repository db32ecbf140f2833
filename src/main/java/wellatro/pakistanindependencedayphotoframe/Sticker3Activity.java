/*
 * Runs the shared sticker grid over group 3's ids, adding nothing else.
 */
package wellatro.pakistanindependencedayphotoframe;

import wellatro.pakistanindependencedayphotoframe.data.Sticker3Ids;

/** Sticker group 3. */
public class Sticker3Activity extends StickerActivity {
    public Sticker3Activity() {
        super(Sticker3Ids.ids);
    }
}
