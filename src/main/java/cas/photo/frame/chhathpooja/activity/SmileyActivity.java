/*
 * Shows drawable stickers from eight arrays, one array at a time, in a grid under a row of
 * numbered tabs that onCreate builds. A tab tap calls showCategory, which stores the category,
 * highlights the tab and swaps the grid adapter. A grid tap returns the stored category and the
 * tapped position as the activity result, then closes the screen. The category field is the only
 * state the tab and grid listeners share.
 */
package cas.photo.frame.chhathpooja.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ads.slots.AppConstants;
import cas.photo.frame.chhathpooja.R;

// The stickers by category; a tap returns its category ("1" to "8") and position
public class SmileyActivity extends AppCompatActivity {
    /**
     * Index pos stands for category String pos+1, so index 2 is returned as "3"; the caller must
     * use the same order to find the sticker again.
     */
    static final Integer[][] categories = {AppConstants.smileyCategory1, AppConstants.smileyCategory2, AppConstants.smileyCategory3,
            AppConstants.smileyCategory4, AppConstants.smileyCategory5, AppConstants.smileyCategory6, AppConstants.smileyCategory7,
            AppConstants.smileyCategory8};
    LinearLayout tabs;
    GridView grid;
    /**
     * Written only by showCategory and read at grid tap time, so it always names the category
     * whose stickers are on screen.
     */
    String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smiley);
        tabs = findViewById(R.id.layout_smiley_categories);
        grid = findViewById(R.id.grid_smiley);
        for (int i = 0; i < categories.length; i++) {
            // Each listener captures its own final copy; index 0 opens categories[0], labelled
            // "1".
            final int pos = i;
            TextView tab = new TextView(this);
            tab.setText(String.valueOf(i + 1));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategory(pos);
                }
            });
            // Zero width with weight 1 splits the row equally, one eighth for each of the eight
            // tabs.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts within the shown category's array only, not across all
                // categories.
                setResult(RESULT_OK, new Intent().putExtra("CATAGORY_NAME", category).putExtra("SELECT_SMILEY_POSITION", position));
                finish();
            }
        });
        // Must run after the loop, because showCategory colours the tabs that the loop adds.
        showCategory(0);
    }

    /**
     * Expects pos from 0 to 7; any other value makes categories[pos] throw.
     */
    private void showCategory(int pos) {
        category = String.valueOf(pos + 1);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setBackgroundColor(i == pos ? Color.LTGRAY : Color.TRANSPARENT);
        }
        // Converts 72 dp to pixels: at density 2.0 each row is 144 px high.
        final int size = (int) (72 * getResources().getDisplayMetrics().density);
        // Resource id 0 is never inflated, because getView builds every cell itself.
        grid.setAdapter(new ArrayAdapter<Integer>(this, 0, categories[pos]) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Any recycled view came from this getView, so it is an ImageView.
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                image.setImageResource(getItem(position));
                return image;
            }
        });
    }
}
