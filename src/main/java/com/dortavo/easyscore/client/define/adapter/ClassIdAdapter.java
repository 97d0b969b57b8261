package com.dortavo.easyscore.client.define.adapter;

import android.content.Context;

/**
 * Grid cells of class numbers, shown as "N班"; the selected position is highlighted, and a
 * selectItem outside the list (e.g. -1) highlights nothing. getItem gives the class number.
 */
public class ClassIdAdapter extends PaperIndexAdapter {

    public ClassIdAdapter(Context context) {
        super(context);
    }

    @Override
    protected String label(String index) {
        return index + "班";
    }
}
