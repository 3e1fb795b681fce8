/*
 * Inherits EditQuestionView unchanged for the role name: the default layout and keyboard and the
 * same bundle keys.
 */
package com.jalvivel.cs.ui.view.impl;

import android.content.Context;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.PageManager;

/**
 * Edits the role name typed by hand.
 */
public class EditRoleNameView extends EditQuestionView {
    public EditRoleNameView(Context context, PageManager manager, BJMGFActivity activity) {
        super(context, manager, activity);
    }
}
