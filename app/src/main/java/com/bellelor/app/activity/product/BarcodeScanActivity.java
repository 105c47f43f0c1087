/*
 * Supplies the layout and view ids that the shared barcode scanning base screen needs. When a code
 * is decoded, it opens the product list screen with that code attached to the launching intent.
 */
package com.bellelor.app.activity.product;

import android.content.Intent;
import android.util.Log;

import com.bellelor.app.R;
import com.bellelor.lib.barcode.BaseBarcodeScanActivity;

public class BarcodeScanActivity extends BaseBarcodeScanActivity{

    @Override
    public int getLayoutResId() {
        return R.layout.auto_camera;
    }

    @Override
    public int getViewFinderViewResId() {
        return R.id.viewfinder_view;
    }

    @Override
    public int getStatusViewResId() {
        return R.id.status_view;
    }

    @Override
    public int getSurfaceViewResId() {
        return R.id.preview_view;
    }

    @Override
    public void onBarcodeDecoded(String sItem) {
        Log.d("barcode", "to list page");
        // This screen is not finished here, so each decode starts a new list screen and leaves the
        // scanner on the back stack.
        gotoSearchList(sItem);
    }
    
    private void gotoSearchList(String barcode) {
        Intent intent = new Intent(this, ProductListActivity.class);
        // The decoded text goes in unchanged as a string extra under this fully qualified key.
        intent.putExtra("com.bellelor.app.activity.product.SearchBarcodeKey", barcode);
        startActivity(intent);
    }

}
