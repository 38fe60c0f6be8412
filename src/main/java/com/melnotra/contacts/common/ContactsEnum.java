/*
 * Holds fixed constants: two pseudo group ids with display texts, numeric codes for card fields,
 * string codes for server messages, and a mapping from group titles that accounts create to
 * localized names.
 */
package com.melnotra.contacts.common;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;

public class ContactsEnum {

	/** The two pseudo groups; toString() is the group id. */
	public enum GroupType {
		/**
		 * toString returns "-1" or "-2", so these can be passed wherever a group id string is
		 * expected.
		 */
		ALL("-1", R.string.common_group_type_all), UNGROUPED("-2",
				R.string.common_group_type_ungrouped);

		private final String id;
		private final int textId;

		GroupType(String id, int textId) {
			this.id = id;
			this.textId = textId;
		}

		/**
		 * Resolved on each call, so the text follows the current configuration.
		 */
		public String getText() {
			return MainApp.getAppContext().getString(textId);
		}

		@Override
		public String toString() {
			return id;
		}
	}

	/** Column types of the card versions (server protocol). */
	public enum CardUpdateType {
		/**
		 * Codes run 1 to 15 in declaration order; use getValue, not ordinal(), which starts at 0.
		 */
		USER_SEX(1), USER_NAME(2), USER_BIRTHDAY(3), USER_MOBILE(4), USER_COMPANY(5), USER_PHONE1(
				6), USER_PHONE2(7), COMPANYADDR(8), HOMEADDR(9), USER_MAIL(10), USER_IM(
				11), USER_WEB1(12), USER_WEB2(13), SCHOOL(14), SIGNATURE(15);

		private final int value;

		CardUpdateType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/** Server message types; "52" is the app's own local type (CardSyncTask). */
	public enum SystemMessageType {
		/**
		 * getValue gives the code string, e.g. CARDS yields "51".
		 */
		CARD("50"), CARDS("51");

		private final String value;

		SystemMessageType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/** Group titles that accounts create themselves, shown under own names. */
	public enum GroupByAccountPreset {
		MYCONTACTS("System Group: My Contacts",
				R.string.common_group_name_htc_mycontacts), FRIENDS(
				"System Group: Friends", R.string.common_group_name_htc_friends), FAMILY(
				"System Group: Family", R.string.common_group_name_htc_family), COWORKERS(
				"System Group: Coworkers",
				R.string.common_group_name_htc_coworkers), STARRED(
				"Starred in Android", R.string.common_group_name_google_starred);

		private final String sourceText;
		private final int targetTextId;

		GroupByAccountPreset(String sourceText, int targetTextId) {
			this.sourceText = sourceText;
			this.targetTextId = targetTextId;
		}

		public String getSourceText() {
			return sourceText;
		}

		/**
		 * Linear search by exact, case-sensitive title; e.g. "Starred in Android" gives the
		 * localized starred name, while an unknown or null title comes back unchanged.
		 */
		public static String getTargetText(String source) {
			for (GroupByAccountPreset preset : values()) {
				if (preset.sourceText.equals(source)) {
					return MainApp.getAppContext().getString(preset.targetTextId);
				}
			}
			return source;
		}
	}
}
