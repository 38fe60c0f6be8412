/*
 * Orders contacts by the integer in photoId, highest first, which the manager uses as a contact
 * count when ranking.
 */
package com.melnotra.contacts.business;

import com.melnotra.contacts.model.ContactVO;

import java.util.Comparator;

class CountComparator
  implements Comparator<ContactVO>
{
  // descending order
  public int compareContacts(ContactVO paramContactVO1, ContactVO paramContactVO2)
  {
    // The arguments are swapped to reverse natural order: counts 3 and 7 put 7 first.
    return paramContactVO2.getPhotoId().compareTo(paramContactVO1.getPhotoId());
  }

  @Override
  public int compare(ContactVO paramContactVO1, ContactVO paramContactVO2)
  {
    return compareContacts(paramContactVO1, paramContactVO2);
  }
}
