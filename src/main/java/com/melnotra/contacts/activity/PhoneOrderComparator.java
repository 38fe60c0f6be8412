package com.melnotra.contacts.activity;

import com.melnotra.contacts.model.PhoneVO;

import java.util.Comparator;

class PhoneOrderComparator implements Comparator {
	final DialerActivity activity;

	PhoneOrderComparator(DialerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sorts by order ascending, ties by timesContacted descending; e.g. order 1 before 2, and at
	 * equal order 5 contacts before 3. When either phone has no order, only timesContacted decides.
	 */
	public int compareByOrder(PhoneVO phone1, PhoneVO phone2) {

		if (phone1.getOrder() != null && phone2.getOrder() != null) {
			if (phone1.getOrder().equals(phone2.getOrder())) {
				return phone2.getTimesContacted().compareTo(
						phone1.getTimesContacted());
			} else {
				return phone1.getOrder().compareTo(phone2.getOrder());
			}
		} else {
			return phone2.getTimesContacted().compareTo(
					phone1.getTimesContacted());
		}
	}

	@Override
	public int compare(Object left, Object right) {
		return compareByOrder((PhoneVO) left, (PhoneVO) right);
	}
}
