/*
 * Collects the text, font and colour for a caption and previews each choice on the input as it is
 * made. The font list is whatever files sit under assets/fonts, and fontPath rebuilds the chosen
 * file's asset path from the spinner. The colour lives in a field that setColor keeps in step with
 * the preview, and Done reads both back into the result.
 */
package wellatro.pakistanindependencedayphotoframe;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.IOException;

/**
 * Text entry for the editor: the text, a font from assets/fonts and a colour. Done returns them
 * as "pass", "fonts" (the asset path) and "color"; Back returns nothing.
 */
public class Text_screenActivity extends AppCompatActivity {
    private static final String FONT_DIR = "fonts";
    EditText textInput;
    Spinner fontSpinner;
    private String[] fontFiles;
    private int color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_screen);
        textInput = (EditText) findViewById(R.id.et_text);
        fontSpinner = (Spinner) findViewById(R.id.sp_font);

        try {
            // A missing or unreadable font folder stops the screen at once rather than showing an
            // empty picker.
            fontFiles = getAssets().list(FONT_DIR);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        fontSpinner.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, fontFiles));
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The typeface is loaded again from assets on each selection, including the
                // spinner's first one after layout, so the input shows the first font from the
                // start.
                textInput.setTypeface(Typeface.createFromAsset(getAssets(), fontPath()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // One swatch per colour; the text being typed takes the chosen colour.
        LinearLayout colorLayout = (LinearLayout) findViewById(R.id.ll_colors);
        int[] colors = getResources().getIntArray(R.array.text_colors);
        for (final int swatchColor : colors) {
            View swatch = new View(this);
            swatch.setBackgroundColor(swatchColor);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setColor(swatchColor);
                }
            });
            // Width 0 with weight 1 gives every swatch an equal share of the row, so ten colours
            // each take a tenth.
            colorLayout.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // The first colour is preselected, so the result always carries a colour; the array needs
        // at least one entry.
        setColor(colors[0]);

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent result = new Intent();
                result.putExtra("pass", textInput.getText().toString());
                result.putExtra("fonts", fontPath());
                result.putExtra("color", color);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    /**
     * The field is what Done returns; the text colour is only the preview.
     */
    private void setColor(int color) {
        this.color = color;
        textInput.setTextColor(color);
    }

    private String fontPath() {
        // The spinner holds bare file names, so a selected "a.ttf" gives "fonts/a.ttf", a path
        // that Typeface.createFromAsset and the caller can both open.
        return FONT_DIR + "/" + fontSpinner.getSelectedItem();
    }
}
