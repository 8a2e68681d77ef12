package com.azoft.carousellayoutmanager;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Stand-in for the CarouselLayoutManager library (com.azoft.carousellayoutmanager), which no registry serves here:
 * only the no-argument constructor the program calls, laying the items out in one horizontal row.
 */
public class CarouselLayoutManager extends LinearLayoutManager {

    public CarouselLayoutManager() {
        super(null, HORIZONTAL, false);
    }
}
