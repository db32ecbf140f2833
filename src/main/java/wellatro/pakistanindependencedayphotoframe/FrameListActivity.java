/*
 * Builds the frame grid's items and hands the chosen frame's drawable to the editor as the "FrmID"
 * extra. Items are looked up by resource name, so adding a frame means adding both its drawables
 * and raising FRAME_COUNT.
 */
package wellatro.pakistanindependencedayphotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import wellatro.pakistanindependencedayphotoframe.data.ItemAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Grid of the frames, each shown by its thumbnail. Tapping one opens the editor with that frame.
 */
public class FrameListActivity extends AppCompatActivity {
    /**
     * Frames are numbered 1 to 48 with two digits, so this must stay at or below 99 for the names
     * to fit the pattern.
     */
    private static final int FRAME_COUNT = 48;
    private ArrayList<EffectItem> frameItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_grid);

        // Frame N is drawn by the drawable frameNN and shown by thumNN.
        frameItems = new ArrayList<EffectItem>();
        for (int i = 1; i <= FRAME_COUNT; i++) {
            // For i = 7 this looks up "thum07" for the cell and "frame07" for the editor.
            frameItems.add(new EffectItem(drawableId(String.format(Locale.US, "thum%02d", i)),
                    drawableId(String.format(Locale.US, "frame%02d", i))));
        }

        GridView gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(new ItemAdapter(this, frameItems));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FrameListActivity.this, ImageEditActivity.class);
                // The drawable id is sent, not the position, so the editor needs no copy of this
                // list.
                intent.putExtra("FrmID", frameItems.get(position).getImageId());
                startActivity(intent);
            }
        });
    }

    /**
     * getIdentifier gives 0 when no drawable has that name.
     */
    private int drawableId(String name) {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }
}
