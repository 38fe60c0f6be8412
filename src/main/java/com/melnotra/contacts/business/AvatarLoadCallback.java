/*
 * Stores a freshly loaded avatar on the contact given at construction and asks the adapter to
 * redraw, so the list shows the new image.
 */
package com.melnotra.contacts.business;

import android.widget.BaseAdapter;

import com.melnotra.contacts.model.AvatarVO;
import com.melnotra.contacts.model.ContactVO;

class AvatarLoadCallback
  implements AvatarCallback
{
  private final ContactVO contact;
  private final BaseAdapter adapter;

  AvatarLoadCallback(ContactVO paramContactVO, BaseAdapter paramBaseAdapter)
  {
    this.contact = paramContactVO;
    this.adapter = paramBaseAdapter;
  }

  @Override
  public void onLoaded(AvatarVO paramAvatarVO)
  {
    // A null contact skips both steps, so the adapter is not notified.
    if (this.contact != null)
    {
      this.contact.setAvatar(paramAvatarVO);
      this.adapter.notifyDataSetChanged();
    }
  }
}
