/*
 * Divider decoration for the suggestion list that takes each row's dividers from
 * InputDividerProvider.
 */
package com.bellelor.ec.search.input;

import com.bellelor.ec.ui.recycler.DividerItemDecoration;

public class InputDecoration extends DividerItemDecoration {

    public InputDecoration() {
        setDividerProvider(new InputDividerProvider());
    }
}
