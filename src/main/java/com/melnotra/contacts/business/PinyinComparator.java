/*
 * Orders contacts by lookup key in String natural order, which groups equal first letters together
 * as addAlphabetSections requires.
 */
package com.melnotra.contacts.business;

import com.melnotra.contacts.model.ContactVO;

import java.util.Comparator;

class PinyinComparator
  implements Comparator<ContactVO>
{
  public int compareContacts(ContactVO paramContactVO1, ContactVO paramContactVO2)
  {
    // String comparison is by character value, so uppercase keys sort before lowercase ones.
    return paramContactVO1.getLookupKey().compareTo(paramContactVO2.getLookupKey());
  }

  @Override
  public int compare(ContactVO paramContactVO1, ContactVO paramContactVO2)
  {
    return compareContacts(paramContactVO1, paramContactVO2);
  }
}
