package wellatro.pakistanindependencedayphotoframe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import wellatro.pakistanindependencedayphotoframe.R;

/**
 * One grid cell per saved image path, in the array's order. Each image is decoded at about the
 * cell's size, so a folder of large photos fits in memory.
 */
public class ImagePathAdapter extends BaseAdapter {
    private final Context context;
    private final String[] imagePaths;

    public ImagePathAdapter(Context context, String[] imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        // MyCreationActivity leaves the array null when its folder is missing.
        return imagePaths == null ? 0 : imagePaths.length;
    }

    @Override
    public String getItem(int position) {
        return imagePaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
        }
        imageView.setImageBitmap(decodeSampled(imagePaths[position],
                imageView.getLayoutParams().width, imageView.getLayoutParams().height));
        return imageView;
    }

    /** Decodes the file, halving its size while both sides stay at least the requested ones. */
    static Bitmap decodeSampled(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width
                && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
