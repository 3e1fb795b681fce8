package com.jalvivel.cs.listener;

/**
 * A tap on an item of a customer-service list, by its position.
 */
public interface ItemClickListener {
    /**
     * position is the index of the tapped item in its list.
     */
    void onItemClickListener(int position);
}
