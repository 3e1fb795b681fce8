package org.zaltador.gui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the window's visible frame on every global layout of the given view. When the part of
 * the screen hidden at the bottom grows past a quarter of the screen, the soft keyboard is taken as
 * open (its height is that hidden part); when it shrinks back, as closed.
 */
public class BJMSystemSoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

	public interface SoftKeyboardStateListener {
		void onSoftKeyboardOpened(int keyboardHeightInPx);

		void onSoftKeyboardClosed();
	}

	private final List<SoftKeyboardStateListener> listeners = new ArrayList<SoftKeyboardStateListener>();
	private final View activityRootView;
	private boolean isSoftKeyboardOpened = false;

	public BJMSystemSoftKeyboardStateHelper(View activityRootView) {
		this.activityRootView = activityRootView;
		// A view not yet attached hands out a temporary observer, which is merged into the
		// window's observer when the view is attached.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		View rootView = activityRootView.getRootView();
		int screenHeight = rootView.getHeight();
		// Until the root view has been laid out there is no screen height to compare against.
		if (screenHeight <= 0) {
			return;
		}
		Rect r = new Rect();
		activityRootView.getWindowVisibleDisplayFrame(r);
		// Example: screen 1920 and visible bottom 1100 give 820, above the 480 threshold, so the
		// keyboard counts as open.
		int keyboardHeight = screenHeight - r.bottom;

		// A height exactly at a quarter changes neither state.
		if (!isSoftKeyboardOpened && keyboardHeight > screenHeight / 4) {
			// Set before notifying, so a layout caused by a listener does not report open again.
			isSoftKeyboardOpened = true;
			// A copy is iterated so a listener may add or remove listeners from inside its
			// callback.
			for (SoftKeyboardStateListener listener : new ArrayList<SoftKeyboardStateListener>(listeners)) {
				listener.onSoftKeyboardOpened(keyboardHeight);
			}
		} else if (isSoftKeyboardOpened && keyboardHeight < screenHeight / 4) {
			isSoftKeyboardOpened = false;
			for (SoftKeyboardStateListener listener : new ArrayList<SoftKeyboardStateListener>(listeners)) {
				listener.onSoftKeyboardClosed();
			}
		}
	}

	public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		// BJMSystemEditBox adds its listener on every show, so it is kept once only.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		// Removing a listener that was never added does nothing.
		listeners.remove(listener);
	}
}
