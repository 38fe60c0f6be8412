/*
 * Callback for an asynchronous photo load. It looks up the image view tagged with the contact's
 * display name in the merge activity's list view and sets the photo there.
 */
package com.melnotra.contacts.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.melnotra.contacts.activity.ContacterMergeActivity;
import com.melnotra.contacts.common.DrawableCallback;
import com.melnotra.contacts.common.MyCardTipHelper;

// 头像加载完成后，按标签查找对应的视图并设置头像
class ImageLoadTarget implements DrawableCallback {
  private final String imageTag;

  final ContactPhoneAdapter owner;


  ImageLoadTarget(ContactPhoneAdapter owner, String imageTag) {
    this.owner = owner;
    this.imageTag = imageTag;
  }


  public void onDrawableLoaded(Drawable drawable) {
    ImageView imageView = (ImageView) ((ContacterMergeActivity) owner.getContext()).getListView().findViewWithTag(
        imageTag);
    // Null when no row in the list carries the tag any more, for example after the row was rebound
    // to another contact; the photo is then dropped.
    if (imageView != null) {
      MyCardTipHelper.setHeaderImage(imageView, drawable);
    }
  }
}
