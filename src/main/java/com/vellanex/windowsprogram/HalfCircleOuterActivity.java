/*
 * Builds both views from the same module data in GlobalApplicationClass. For each index it adds an
 * empty row for ScrollAdapter and a tile with the item's image, label and done state for
 * CustomGridAdapter. The item count, labels and image names must be filled in before this screen
 * opens.
 */
package com.vellanex.windowsprogram;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import com.securepreferences.SecurePreferences;

import java.util.ArrayList;

/**
 * The module screen: the items of the current module as rows (ScrollAdapter) and as tiles
 * (CustomGridAdapter).
 */
public class HalfCircleOuterActivity extends Activity {
	// The adapters close this screen when a tap opens another one.
	public static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else, so the adapters can finish this screen from a tap.
		activity = this;
		setContentView(R.layout.activity_half_circle_outer);
		GlobalApplicationClass gas = (GlobalApplicationClass) getApplicationContext();
		SharedPreferences sharedPreferences = new SecurePreferences(this, "sharedPreferences_" + getPackageName());
		String userKey = sharedPreferences.getString("user_key", "");

		ArrayList<MyBean> rows = new ArrayList<MyBean>();
		ArrayList<GridBean> tiles = new ArrayList<GridBean>();
		for (int i = 0; i < gas.getInnerlengthOfTextArrayforOuterHalfCircle(); i++) {
			rows.add(new MyBean());
			int imageId = getResources().getIdentifier(gas.getImagename().get(i), "drawable", getPackageName());
			// The same done key that ScrollAdapter's tap reads.
			boolean done = sharedPreferences.getBoolean("ModuleDone_" + (gas.getTagIdModule() + 1) + "_" + i + "_" + userKey, false);
			// The done key's module part is one-based but its item part is zero-based: module
			// index 0 and the first item give "ModuleDone_1_0_" plus the user key.
			tiles.add(new GridBean(BitmapFactory.decodeResource(getResources(), imageId),
					gas.getInnerTextArrayforOuterHalfCircle().get(i), done ? 1 : 0));
		}
		((ListView) findViewById(R.id.item_list)).setAdapter(new ScrollAdapter(rows, this));
		((GridView) findViewById(R.id.tile_grid)).setAdapter(new CustomGridAdapter(this, R.layout.grid_item, tiles));
	}
}
