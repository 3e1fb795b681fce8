/*
 * Inherits EditQuestionView unchanged for the server name: the default layout and keyboard and the
 * same bundle keys.
 */
package com.jalvivel.cs.ui.view.impl;

import android.content.Context;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.PageManager;

/**
 * Edits the server name typed by hand.
 */
public class EditServerNameView extends EditQuestionView {
    public EditServerNameView(Context context, PageManager manager, BJMGFActivity activity) {
        super(context, manager, activity);
    }
}
