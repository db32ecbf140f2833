package wellatro.pakistanindependencedayphotoframe;

/**
 * One entry of a picture strip or grid: the thumbnail it shows and the drawable it stands for.
 */
public class EffectItem {
    private final int thumbId;
    private final int imageId;

    public EffectItem(int thumbId, int imageId) {
        this.thumbId = thumbId;
        this.imageId = imageId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getImageId() {
        return imageId;
    }
}
