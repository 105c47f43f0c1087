/*
 * Grid picker over MediaStore images. onCreate applies the shared SelectionSpec, wires the grid
 * and the apply button, then loads every image of the configured types, newest first. Each tap
 * toggles an item in selected, guarded by the count limit and the spec's filters, and each change
 * redraws the grid, refreshes the button and notifies the spec's listener. The apply button
 * returns the selected URIs and paths as result extras and finishes. The adapter reads items and
 * selected directly.
 */
package com.bellelor.matisse.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelor.core.R;
import com.bellelor.matisse.MimeType;
import com.bellelor.matisse.filter.Filter;
import com.bellelor.matisse.internal.entity.IncapableCause;
import com.bellelor.matisse.internal.entity.Item;
import com.bellelor.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * 从媒体库选择图片: 网格中点选, 确定后把所选图片的Uri与路径交给发起者
 */
public class MatisseActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Result keys; the original-enable extra is always false in this activity.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";

    /**
     * Holds the shared instance itself, so settings written before the reads in onCreate take
     * effect.
     */
    private final SelectionSpec spec = SelectionSpec.getInstance();
    private final List<Item> items = new ArrayList<>();
    /**
     * Kept in tap order; an item's index here gives the number its badge shows when countable is
     * on.
     */
    private final ArrayList<Item> selected = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();
    private Button applyButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        setContentView(R.layout.activity_matisse);
        final GridView grid = findViewById(R.id.grid_media);
        // Zero, the reset default, keeps the layout's own column width.
        if (spec.gridExpectedSize > 0) {
            grid.setColumnWidth(spec.gridExpectedSize);
        }
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        applyButton = findViewById(R.id.button_apply);
        applyButton.setOnClickListener(this);
        loadItems();
        updateApplyButton();
    }

    private void loadItems() {
        final List<String> types = new ArrayList<>();
        // Throws if mimeTypeSet is still null, as reset leaves it.
        for (MimeType type : spec.mimeTypeSet) {
            types.add(type.toString());
        }
        // One placeholder per type, bound to the selection arguments below: two types give
        // mime_type IN (?,?).
        final String selection = MediaStore.Images.Media.MIME_TYPE + " IN ("
                + TextUtils.join(",", java.util.Collections.nCopies(types.size(), "?")) + ")";
        final String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATA};
        // The query runs synchronously on the main thread; try-with-resources closes the cursor,
        // and a null cursor just leaves items empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection, types.toArray(new String[0]), MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                items.add(Item.valueOf(cursor));
            }
        }
        // Items are appended, never cleared; onCreate is the only caller.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Item item = items.get(position);
        // Item does not override equals, so contains, remove and indexOf compare identity; this
        // works because selected holds the very objects taken from items. Deselecting is checked
        // first and is always allowed, even at the limit.
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= spec.maxSelectable) {
            Toast.makeText(this, getString(R.string.error_over_count, spec.maxSelectable), Toast.LENGTH_SHORT).show();
            return;
        } else {
            final IncapableCause cause = isAcceptable(item);
            if (cause != null) {
                Toast.makeText(this, cause.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(item);
        }
        // All tiles are redrawn because a removal shifts the numbers on later ones: with A, B and
        // C picked, removing A turns B's 2 into 1.
        adapter.notifyDataSetChanged();
        updateApplyButton();
        // Reached only after a change; rejected taps return above without notifying.
        if (spec.onSelectedListener != null) {
            spec.onSelectedListener.onSelected(selectedUris(), selectedPaths());
        }
    }

    /**
     * Returns the first non-null cause in list order; an empty filter list accepts everything.
     */
    private IncapableCause isAcceptable(Item item) {
        for (Filter filter : spec.filters) {
            final IncapableCause cause = filter.filter(this, item);
            if (cause != null) {
                return cause;
            }
        }
        return null;
    }

    private void updateApplyButton() {
        // Disabled while nothing is picked, so apply cannot return an empty selection.
        applyButton.setEnabled(!selected.isEmpty());
        // The string resource receives the current count and the limit, for example 2 and 9.
        applyButton.setText(getString(R.string.button_apply, selected.size(), spec.maxSelectable));
    }

    /**
     * Built afresh on each call in selection order, index-aligned with selectedPaths.
     */
    private ArrayList<Uri> selectedUris() {
        final ArrayList<Uri> uris = new ArrayList<>();
        for (Item item : selected) {
            uris.add(item.getContentUri());
        }
        return uris;
    }

    private ArrayList<String> selectedPaths() {
        final ArrayList<String> paths = new ArrayList<>();
        for (Item item : selected) {
            paths.add(item.path);
        }
        return paths;
    }

    @Override
    public void onClick(View v) {
        final Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selectedUris());
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selectedPaths());
        // Always false; nothing in this screen offers an original option.
        result.putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, false);
        setResult(RESULT_OK, result);
        finish();
    }

    private final class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled tile already has both children. A new one gets the image as child 0 and
            // the badge as child 1, which the lookups below rely on by index, and its height
            // equals the column width.
            FrameLayout tile = (FrameLayout) convertView;
            if (tile == null) {
                tile = new FrameLayout(parent.getContext());
                final int size = ((GridView) parent).getColumnWidth();
                tile.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
                final ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tile.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                final TextView check = new TextView(parent.getContext());
                check.setBackgroundResource(R.color.font_EA7209);
                check.setTextColor(0xFFFFFFFF);
                check.setGravity(Gravity.CENTER);
                // The badge is a quarter of the column width on each side, pinned to the top-end
                // corner.
                tile.addView(check, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
            }
            final Item item = getItem(position);
            final ImageView image = (ImageView) tile.getChildAt(0);
            // Thumbnail edge is the column width times the scale: 360 px at the default 0.5 gives
            // 180.
            final int thumbnail = (int) (((GridView) parent).getColumnWidth() * spec.thumbnailScale);
            // With no engine the full image is set straight from its URI on the main thread, and
            // thumbnailScale is ignored.
            if (spec.imageEngine == null) {
                image.setImageURI(item.getContentUri());
            } else if (MimeType.GIF.matches(item.mimeType)) {
                spec.imageEngine.loadGifThumbnail(parent.getContext(), thumbnail, null, image, item.getContentUri());
            } else {
                spec.imageEngine.loadThumbnail(parent.getContext(), thumbnail, null, image, item.getContentUri());
            }
            final TextView check = (TextView) tile.getChildAt(1);
            // -1 hides the badge; when countable, index 0 shows 1, otherwise a check mark is
            // shown.
            final int index = selected.indexOf(item);
            check.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
            check.setText(spec.countable ? String.valueOf(index + 1) : "✓");
            return tile;
        }
    }
}
