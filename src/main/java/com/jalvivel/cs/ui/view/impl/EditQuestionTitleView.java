/*
 * Inherits EditQuestionView as is: the default layout, the layout's own keyboard, and the same
 * bundle keys.
 */
package com.jalvivel.cs.ui.view.impl;

import android.content.Context;


import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.PageManager;

/**
 * Edits the question's title.
 */
public class EditQuestionTitleView extends EditQuestionView {
    public EditQuestionTitleView(Context context, PageManager manager, BJMGFActivity activity) {
        super(context, manager, activity);
    }

}
