/*
 * Page events ScrollLayout sends: drag preview, selection, settling, and flings past either end.
 */
package com.melnotra.contacts.view;

public interface PageChangeListener {
	public void onPagePreview(int pageId);
	public void onPageSelected(int pageId);
	public void onPageSettled(int pageId);
	public void onLeftOverscroll();
	public void onRightOverscroll();
}
