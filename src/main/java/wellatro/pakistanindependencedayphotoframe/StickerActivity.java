/*
 * Shows one group's sticker ids in a grid and finishes with the tapped index, leaving the caller
 * to map it back to a drawable.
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

/**
 * Grid of one sticker group. Tapping a sticker returns its position in the group as "abc".
 */
public class StickerActivity extends AppCompatActivity {
    private final int[] stickerIds;

    /**
     * Android creates activities through a public no-argument constructor, so each group is a
     * subclass that passes its ids here.
     */
    protected StickerActivity(int[] stickerIds) {
        this.stickerIds = stickerIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_grid);

        ArrayList<EffectItem> stickerItems = new ArrayList<EffectItem>();
        for (int stickerId : stickerIds) {
            // A sticker is its own thumbnail, so both ids are the same.
            stickerItems.add(new EffectItem(stickerId, stickerId));
        }
        GridView gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(new ItemAdapter(this, stickerItems));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // Only the index is returned, so the caller must read it against the same group's
                // array, in the same order.
                result.putExtra("abc", position);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
