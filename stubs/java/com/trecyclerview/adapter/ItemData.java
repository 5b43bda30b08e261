// Small replacement for the TRecyclerView multi-type list library (com.trecyclerview), which the
// registry does not serve. Written from the app's calls.
package com.trecyclerview.adapter;

import java.util.ArrayList;

/** The rows of a DelegateAdapter, of any bound types. */
public class ItemData extends ArrayList<Object> {
    private static final long serialVersionUID = 1L;
}
