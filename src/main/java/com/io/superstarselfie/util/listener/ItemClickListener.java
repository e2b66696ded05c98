package com.io.superstarselfie.util.listener;

/**
 * Receives a tap on an adapter's item, with the item and its adapter position.
 */
public interface ItemClickListener {
    void onItemClickListener(Object item, int position);
}
