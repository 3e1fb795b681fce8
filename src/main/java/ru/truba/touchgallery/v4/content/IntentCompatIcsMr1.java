/*
 * Builds a main-action launcher Intent whose selector targets the given action and category, via
 * Intent.makeMainSelectorActivity.
 */
package ru.truba.touchgallery.v4.content;

import android.content.Intent;

class IntentCompatIcsMr1 {
    public static Intent makeMainSelectorActivity(String selectorAction,
            String selectorCategory) {
        return Intent.makeMainSelectorActivity(selectorAction, selectorCategory);
    }
}
