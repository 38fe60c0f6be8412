/*
 * Narrows phone and contact records one key character at a time. A character can hit the start of
 * a word in a space-separated key string, continue a word hit by the earlier characters, or occur
 * in a phone number once dashes are removed. The per-character matchers keep their progress inside
 * the records themselves. For phones this is the sub-length, sub-key, match-key, lock and
 * hit-index fields; for contacts it is reused fields such as note, ringtone, version, dirty and
 * sourceId. So a record is reset first and then fed characters in order, each call reading what
 * the previous one left. Hits are kept as 'position(charIndex)' tokens, which the two getters turn
 * into lists of positions. Keys longer than two characters go to a native matcher in matchPhones.
 */
package com.melnotra.contacts.util;

import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.model.PhoneVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserMatchUtil {
	/**
	 * Sentinel meaning no hit yet in the end and value trackers; since hits are only recognised by
	 * comparing below it, positions of 1000 or more read as no match.
	 */
	private final static int MAX_INDEX = 1000;
	/**
	 * LEADING_DIGITS_PATTERN finds a digit run starting at a word boundary, DIGITS_PATTERN any
	 * digit run, and UPPER_CASE_INITIAL_PATTERN an A–Z letter at a word boundary.
	 */
	private static Pattern LEADING_DIGITS_PATTERN = Pattern.compile("\\b\\d+");
	private static Pattern DIGITS_PATTERN = Pattern.compile("\\d+");
	private static Pattern UPPER_CASE_INITIAL_PATTERN = Pattern.compile("\\b[A-Z]");
	
	static {
		// Runs once when the class is first used; if the library cannot be loaded, class
		// initialization fails and no method here can be called.
		System.loadLibrary("find_key");
	}
	
	  /**
	   * Implemented in the loaded native library; matchPhones treats a null result as no match and
	   * otherwise stores the returned string as the hit index.
	   */
	  private static native String matchPhoneVO(PhoneVO phone, String searchKey);
	  
	  /**
	   * The index refers to the string with all dashes removed: searching '555-1234' for '51'
	   * searches '5551234' and gives 2. A key that contains a dash can never match.
	   */
	  public static int indexOfIgnoringDashes(String str, String searchKey) {  
		  str.replaceAll("-", "");
		  return str.replaceAll("-", "").indexOf(searchKey);  
	}
	
	/**
	 * Digit-run counterpart of matchNumberKeyChar, used for sub-phones. It searches the remaining
	 * sub key for a fresh run and the match key for entries to continue. Sub-key positions are
	 * shifted by subLength, so they count from the start of the number key, as long as subKey
	 * stays the number key from subLength on, which each update below keeps. A null return leaves
	 * the phone unchanged.
	 */
	private static PhoneVO matchSubKeyChar(PhoneVO phone, char searchKey, int charIndex){
		String subKey, stringKey = String.valueOf(searchKey);
		
		// Any char other than a letter or digit may be a regex metacharacter, and the backslash
		// makes the pattern match it literally.
		if(!Character.isLetterOrDigit(searchKey)){
			stringKey = "\\" + searchKey;
		}
		// The char at a word boundary plus the digits after it: for '1' in '12 31' only '12'
		// matches, because the second '1' is not at a boundary.
		Pattern pattern = Pattern.compile( "\\b" + stringKey +"\\d*");
		Matcher matcher = pattern.matcher(phone.getSubKey());
		
		int subEnd = MAX_INDEX, maxIndex = 0, matchStart =0;
		
		StringBuffer sb = new StringBuffer(); 
		StringBuffer sbHitIndex = new StringBuffer();
		
		// A locked phone skips the fresh search, so this char can only extend a match-key entry.
		int offset = phone.getSubLength();
		if(!phone.isLock())
			while(matcher.find()){
				subKey = matcher.group();
				sbHitIndex.append(matcher.start()+offset).append("(").append(charIndex).append(")").append(" ");
				 
				if(subEnd > matcher.end()) {
					matchStart = matcher.start();
					subEnd = matcher.end();
				}
				if(maxIndex < matcher.start()+offset) {
					maxIndex = matcher.start()+offset;
				}
				
				// The rest of the run, tagged with its absolute start, becomes an entry the next
				// char may continue.
				if(subKey.length() > 1)
					sb.append(subKey.substring(1)).append("(").append(matcher.start()+offset).append(")").append(" ");
			}
	
		// Entries look like 'digits(position)'; for char '3', an entry '34(5)' yields position 5
		// with '4' still to match.
		pattern = Pattern.compile( "\\b" + stringKey +"\\d*\\(\\d*\\)");
		matcher = pattern.matcher(phone.getMatchKey());
		int index = MAX_INDEX;
		int value = MAX_INDEX;
		// Locked only when no fresh run was found; an entry used up below releases the lock.
		boolean isLock = (subEnd >= MAX_INDEX); 
		 Matcher mch;
		while(matcher.find()){
			subKey = matcher.group();
			int subValue = Integer.valueOf(subKey.substring(subKey.indexOf("(")+1, subKey.indexOf(")")));
			 
			if(index > matcher.end()){
				value = subValue;
				index = matcher.end();
			}
			
			if(maxIndex < subValue) {
				maxIndex = subValue;
			}
			
			// For a digit char, the first digit run is the char plus its remaining digits. More
			// than one digit keeps the entry for the next char; a single digit means the run is
			// used up.
			mch = DIGITS_PATTERN.matcher(subKey);
			if (mch.find()) {
				if(mch.group().length()>1){
					sb.append(subKey.substring(1)).append(" ");
				}else
					isLock = false;
			}
		}//while  index store the end index of subKey
		
		if(index < MAX_INDEX){//value match
			phone.setLock(isLock);
		}
		
		if(index >= MAX_INDEX && subEnd >= MAX_INDEX)//neither sub key nor key char matched
			return null;
		else{
			// The match key now holds only what this char left, so entries it did not extend are
			// dropped.
			phone.setMatchKey(sb.toString());
			phone.setMaxHitIndex(maxIndex);
			//subKey or key char has at least one result
			if(subEnd < MAX_INDEX){//sub key matched
				phone.setHitIndex(phone.getHitIndex()+ sbHitIndex.toString());
				phone.setLastHitIndex(matchStart + phone.getSubLength());
			}
			// The sub key is cut after the first run hit, and subLength grows by the same amount
			// so positions stay absolute.
			if(index == MAX_INDEX && subEnd < MAX_INDEX){//only sub key matched
				phone.setSubLength(phone.getSubLength() + subEnd);
				phone.setSubKey(phone.getSubKey().substring(subEnd));
			}
			if(index < MAX_INDEX && subEnd == MAX_INDEX){//only key char matched
				//take the latest hit index as subLength
				phone.setLastHitIndex(value);
				// When the continued run lies past the sub-key start, the sub key moves to just
				// after the digit run starting at value in the number key.
				if(value > phone.getSubLength()) {
					Matcher matcher2 = LEADING_DIGITS_PATTERN.matcher(phone.getNumberKey());
					if (matcher2.find(value)) {
						phone.setSubLength(matcher2.end());
						phone.setSubKey(phone.getNumberKey().substring(matcher2.end()));
					}
				}
				
				// Hits for the previous char at other positions are removed, keeping the run this
				// char continued: hitIndex '0(0) 4(0) ' with value 4 becomes ' 4(0) '.
				Pattern pattern2 = Pattern.compile( "\\b\\d+\\(" + (charIndex-1) + "\\)");
				Matcher matcher2 = pattern2.matcher(phone.getHitIndex());
				while(matcher2.find()){
					if(value != Integer.valueOf(matcher2.group().substring(0,matcher2.group().indexOf("(")))){
						String replaceStr = matcher2.group().replace("(", "\\(");
						replaceStr = replaceStr.replace(")", "\\)");
						phone.setHitIndex(phone.getHitIndex().replaceAll(replaceStr, ""));
					}
				}
			}
			if(index < MAX_INDEX && subEnd < MAX_INDEX){//both hit
				phone.setLastHitIndex(matchStart + phone.getSubLength());
				// subLength becomes whichever comes first: the next space at or after value, or
				// the end of the first fresh run. No space at all counts as MAX_INDEX.
				int searchLength = phone.getNumberKey().indexOf(" ", value);
				if (searchLength == -1)
					searchLength = MAX_INDEX;
				if (searchLength >= phone.getSubLength() + subEnd)
					searchLength = phone.getSubLength() + subEnd;
				phone.setSubLength(searchLength);
				phone.setSubKey(phone.getNumberKey().substring(searchLength));
			}
			return phone;
		}
	}
	
	/**
	 * Contact version of matchNumberKeyChar. Here note is the string searched, ringtone holds the
	 * entries to continue, version is the search offset and dirty the lock. sourceId holds the hit
	 * tokens, sortIndex the largest hit and timesContacted the last hit. collectContacts calls it
	 * per char after resetContact and stops at the first null.
	 */
	private static ContactVO matchContactSubKeyChar(ContactVO contact, char searchKey, int charIndex){
		String subKey, stringKey = String.valueOf(searchKey);
		
		// Without a reset, the lookup key itself is searched, unlocked and with no hits.
		if(contact.getNote() == null) {
			contact.setNote(contact.getLookupKey());
			contact.setDirty(false);
			contact.setSourceId("");
		}
		
		if(contact.getRingtone() == null) {
			contact.setRingtone("");
		}
		
		int subEnd = MAX_INDEX, maxIndex = 0, matchEnd = 0, matchStart = MAX_INDEX;
		
		StringBuffer sb = new StringBuffer(); 
		StringBuffer sbHitIndex = new StringBuffer();
		

		int offset = contact.getVersion();
		if(!contact.getDirty()){
			while(true){
				// ' ' plus char finds the space before a word; in a note built by resetContact,
				// that space's index equals the word's index in the lookup key.
				int start = contact.getNote().indexOf(" " + stringKey, offset);
				if(start < 0 || matchEnd < 0)
					break;
				matchEnd = contact.getNote().indexOf(" ", start+1);
				// The last word has no trailing space, so it ends at the note length.
				if(matchEnd == -1)
					matchEnd = contact.getNote().length();
				subKey =contact.getNote().substring(start, matchEnd);
				
				sbHitIndex.append(start).append("(").append(charIndex).append(")").append(" ");
				 
				// Words are visited left to right, so only the first hit sets subEnd; matchStart
				// is its first letter, one past the space.
				if(subEnd > matchEnd) {
					if(matchStart > start + 1)
						matchStart = start + 1;
					subEnd = matchEnd;
				}
				if(maxIndex < start) {
					maxIndex = start;
				}
				
				// ' CD' hit at 3 with char 'C' appends 'D(3) ': the letters still to match and
				// where the word starts.
				if(subKey.length() > 1)
					sb.append(subKey.substring(2)).append("(").append(start).append(")").append(" ");
				// The next search resumes at this word's trailing space, so each word is visited
				// once.
				offset = matchEnd;
			}
		}
		
		int index = MAX_INDEX;
		int value = MAX_INDEX;
		offset = 0;
		matchEnd = 0;
		boolean isLock = (subEnd >= MAX_INDEX); 
		
		while(true){
			// After a hit the ringtone starts with a space and each entry ends with one, so ' '
			// plus char finds the entries whose next letter is the char.
			int start = contact.getRingtone().indexOf(" " + stringKey, offset);
			if(start < 0 || matchEnd < 0)
				break;
			matchEnd = contact.getRingtone().indexOf(" ", start+1);
			subKey = contact.getRingtone().substring(start, matchEnd);
			int subValue = Integer.valueOf(subKey.substring(subKey.indexOf("(")+1, subKey.indexOf(")")));
			 
			if(index > matchEnd){
				value = subValue;
				index = matchEnd;
			}
			
			if(maxIndex < subValue) {
				maxIndex = subValue;
			}
			
			// Letters between the space and '(' are what remains of the word. More than the char
			// itself keeps the entry; otherwise the word is complete and the lock is released.
			if(subKey.substring(1,subKey.indexOf('(')).length()>1){
				sb.append(subKey.substring(2)).append(" ");
			}else
				isLock = false;
			offset = matchEnd;
		}//while  index store the end index of subKey
		
		if(index < MAX_INDEX){//value match
			contact.setDirty(isLock);
		}
		
		if(index >= MAX_INDEX && subEnd >= MAX_INDEX)//neither sub key nor key char matched
			return null;
		else{
			// The leading space keeps the first entry findable by the next call's ' ' plus char
			// search.
			contact.setRingtone(" " + sb.toString());
			contact.setSortIndex(maxIndex);
			//subKey or key char has at least one result
			if(subEnd < MAX_INDEX){//sub key matched
				contact.setSourceId(contact.getSourceId()+ sbHitIndex.toString());
				contact.setTimesContacted(matchStart);
			}
			if(index == MAX_INDEX && subEnd < MAX_INDEX){//only sub key matched
				// The next fresh search starts at this word's first letter, so the next char
				// cannot start a fresh hit at this word but can at any later one.
				contact.setVersion(matchStart);
			}
			if(index < MAX_INDEX && subEnd == MAX_INDEX){//only key char matched
				//take the latest hit index as subLength
				contact.setTimesContacted(value);
				// The fresh search moves to the continued word's trailing space, or to the note's
				// last index when it is the final word.
				if(value >= contact.getVersion()) {
					int length = contact.getNote().indexOf(" ", value+1);
					if(length < 0)
						contact.setVersion(contact.getNote().length() - 1);
					else
						contact.setVersion(length);
				}
				
				// Previous-char hits at other words are pruned; the \b keeps '0(0)' from also
				// matching inside '10(0)'.
				Pattern pattern = Pattern.compile( "\\b\\d+\\(" + (charIndex-1) + "\\)");
				Matcher matcher = pattern.matcher(contact.getSourceId());
				while(matcher.find()){
					if(value != Integer.valueOf(matcher.group().substring(0,matcher.group().indexOf("(")))){
						String replaceStr = matcher.group().replace("(", "\\(");
						replaceStr = replaceStr.replace(")", "\\)");
						contact.setSourceId(contact.getSourceId().replaceAll("\\b" + replaceStr, ""));
					}
				}
			}
			if(index < MAX_INDEX && subEnd < MAX_INDEX){//both hit
				contact.setTimesContacted(matchStart);
				// The offset becomes the continued word's end or the first fresh word's end,
				// whichever is smaller.
				int searchLength = contact.getNote().indexOf(" ", value+1);
				if (searchLength == -1)
					searchLength = MAX_INDEX;
				if (searchLength >= subEnd)
					searchLength = subEnd;
				contact.setVersion(searchLength);
			}
			return contact;
		}
	}
	
	/**
	 * Hits when a word of the lookup key starts with the key. The added space lets the first word
	 * match, and the index equals the word's position: 'C' in 'AB CD' gives 3. Returns null on a
	 * miss.
	 */
	private static ContactVO matchContactKeyWord(ContactVO contact, String searchKey) {
		int index = (" " + contact.getLookupKey()).indexOf(" " + searchKey);
		if(index >= 0){
			contact.setSortIndex(index);
			contact.setStarred(true);
			contact.setDeleted(false);
			contact.setSourceId(index + "(0)");
		}else 
			contact = null;
		return contact;
	}
	
	/**
	 * Searches the number key as stored, so its first word matches only if the key already starts
	 * with a space; flags change only on a hit.
	 */
	private  static String matchNumberKeyWord(PhoneVO phone, String searchKey) {
		int index = phone.getNumberKey().indexOf(" " + searchKey);
		if(index >= 0){
			phone.setMaxHitIndex(index);
			phone.setNameMatched(true);
			phone.setPhoneMatched(false);
			return index + "(0)";
		}else 
			return null;
	}
	
	/**
	 * Keeps the smallest position for each key char index and maps it through the phone's index
	 * map. Positions with no mapping, positions past maxHitIndex and repeated values are dropped.
	 * The list order follows HashMap iteration, not key order. Returns null unless the phone is
	 * name-matched.
	 */
	public static List<Integer> getNameHitIndexes(PhoneVO phone){
		if(phone.isNameMatched()){
			Pattern pattern = Pattern.compile("\\b\\d+\\(\\d*\\)");
			Matcher matcher = pattern.matcher(phone.getHitIndex());
			StringBuffer sb = new StringBuffer(" ");
			HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
			
			while(matcher.find()){
				String subKey = matcher.group();
				String key = subKey.substring(subKey.indexOf("(")+1, subKey.indexOf(")"));
				int value = Integer.valueOf(subKey.substring(0, subKey.indexOf("(")));
				if(indexMap.containsKey(key)){
					if(indexMap.get(key) > value) {
						indexMap.put(key, value);
					}
				}else 
					indexMap.put(key, value);
			}
			HashMap<Integer, Integer> positions = (HashMap<Integer, Integer>) phone.getIndexMap();
			List<Integer> nameHitIndex = new ArrayList<Integer>();
			Set<Map.Entry<String, Integer>> entries = indexMap.entrySet();
			for(Map.Entry<String, Integer> entry : entries){
				// sb holds the values already added, each wrapped in spaces, so a duplicate is
				// found and skipped.
				if(sb.indexOf(" " + positions.get(entry.getValue()) + " ")== -1 &&
						positions.get(entry.getValue()) != null && entry.getValue() <= phone.getMaxHitIndex()){
					// A position is kept only if the next char's smallest position comes after it:
					// with '0(0) 3(1)', position 0 stays; had char 1 also hit 0, char 0 would be
					// skipped.
					if(indexMap.containsKey(String.valueOf(Integer.valueOf(entry.getKey())+1))) {
						if(entry.getValue() < indexMap.get(String.valueOf(Integer.valueOf(entry.getKey())+1)) ){
							sb.append(positions.get(entry.getValue())).append(" ");
							nameHitIndex.add(positions.get(entry.getValue()));
						}
					} else{
						sb.append(positions.get(entry.getValue())).append(" ");
						nameHitIndex.add(positions.get(entry.getValue()));
					}
				}
			}
			return nameHitIndex;
		}else
			return null;
	}
	
	/**
	 * Takes the smallest position per key char from sourceId. Word matches (hasPhoneNumber) become
	 * word ordinals up to sortIndex. Letter-by-letter matches (starred only) return the raw
	 * positions. Returns null when neither flag is set, as for number matches.
	 */
	public static List<Integer> getContactHitIndexes(ContactVO contact){
		List<Integer> nameHitIndex;
		if(contact.getStarred() || contact.getHasPhoneNumber()){
			Pattern pattern = Pattern.compile("\\b\\d+\\(\\d*\\)");
			Matcher matcher = pattern.matcher(contact.getSourceId());
			StringBuffer sb = new StringBuffer(" ");
			HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
			
			while(matcher.find()){
				String subKey = matcher.group();
				String key = subKey.substring(subKey.indexOf("(")+1, subKey.indexOf(")"));
				int value = Integer.valueOf(subKey.substring(0, subKey.indexOf("(")));
				if(indexMap.containsKey(key)){
					if(indexMap.get(key) > value) {
						indexMap.put(key, value);
					}
				}else 
					indexMap.put(key, value);
			}
			Set<Map.Entry<String, Integer>> entries;
			if(contact.getHasPhoneNumber()) {
				HashMap<Integer, Integer> positions = new HashMap<Integer, Integer>();
				// Maps each uppercase initial's offset in the lookup key to its ordinal: 'AB CD'
				// gives {0:0, 3:1}, the same offsets the word matchers record.
				pattern = UPPER_CASE_INITIAL_PATTERN;
				matcher = pattern.matcher(contact.getLookupKey());
				for(int i = 0; matcher.find(); i++){
					positions.put(matcher.start(), i);
				}
				nameHitIndex = new ArrayList<Integer>();
				entries = indexMap.entrySet();
				for(Map.Entry<String, Integer> entry : entries){
					if(sb.indexOf(" " + positions.get(entry.getValue()) + " ")== -1 &&
							positions.get(entry.getValue()) != null && entry.getValue() <= contact.getSortIndex()){
						sb.append(positions.get(entry.getValue())).append(" ");
						nameHitIndex.add(positions.get(entry.getValue()));
					}
				}
			}else {
				nameHitIndex = new ArrayList<Integer>();
				entries = indexMap.entrySet();
				for(Map.Entry<String, Integer> entry : entries){
					if(sb.indexOf(" " + entry.getValue() + " ")== -1){
						sb.append(entry.getValue()).append(" ");
						nameHitIndex.add(entry.getValue());
					}
				}
			}
			
		}else
			nameHitIndex = null;
		return nameHitIndex;
	}
	
	/**
	 * Keeps phones whose dash-free number contains the keys, marking each as a phone match at that
	 * index with lastHitIndex set to the key length.
	 */
	public static List<PhoneVO> filterPhones(Collection<PhoneVO> phones, String keys) {
		List<PhoneVO> phoneList = new ArrayList<PhoneVO>();
		if(phones != null && !phones.isEmpty()) {
			for(PhoneVO phone : phones){
				int firstIndex = indexOfIgnoringDashes(phone.getNumber(), keys);
				if(firstIndex >= 0){
					phone.setSearchKey(keys);
					phone.setSubLength(firstIndex);
					phone.setLastHitIndex(keys.length());
					
					phone.setNameMatched(false);
					phone.setNameHitIndex(null);
					phone.setPhoneMatched(true);
					
					phoneList.add(phone);
					// For a one-char key, every sub-phone of a matching phone is added with the
					// parent's index, without checking its own number.
					if(keys.length() == 1 && phone.getPhones() != null && !phone.getPhones().isEmpty())
						for(PhoneVO subPhone : phone.getPhones()){
							subPhone.setSubLength(firstIndex);
							subPhone.setNameHitIndex(null);
							subPhone.setNameMatched(false);
							subPhone.setPhoneMatched(true);
							
							subPhone.setSearchKey(keys);
							subPhone.setLastHitIndex(keys.length());
							phoneList.add(subPhone);
						}
				}
			}
		}
		return phoneList;
	}
	
	/**
	 * Each phone is reset and matched on the char at whichChar only, falling back to a number
	 * search with the whole key. Sub-phones are not reset, so they continue from their stored
	 * state. They are checked even when the parent did not match.
	 */
	public static List<PhoneVO> matchPhonesByChar(Collection<PhoneVO> phones, String keys, int whichChar){
		List<PhoneVO> phoneList = new ArrayList<PhoneVO>();
		if(phones != null && !phones.isEmpty()){
			for(PhoneVO phone : phones){
				resetPhone(phone);
				PhoneVO nPhone = matchNumberKeyChar(phone, keys.charAt(whichChar), whichChar);
				if(nPhone != null) {
					nPhone.setSearchKey(keys);
					nPhone.setNameMatched(true);
					nPhone.setNameHitIndex(getNameHitIndexes(nPhone));
					phoneList.add(nPhone);
				}else {
					int firstIndex = indexOfIgnoringDashes(phone.getNumber(), keys);
					if(firstIndex >= 0){
						phone.setPhoneMatched(true);
						phone.setNameMatched(false);
						phone.setSubLength(firstIndex);
						
						phone.setSearchKey(keys);
						phone.setNameHitIndex(null);
						phone.setLastHitIndex(keys.length());
						phoneList.add(phone);
					}
				}
				if(phone.getPhones() != null && !phone.getPhones().isEmpty())
					for(PhoneVO subPhone : phone.getPhones()){
						nPhone = matchSubKeyChar(subPhone, keys.charAt(whichChar), whichChar);
						if(nPhone != null) {
							nPhone.setSearchKey(keys);
							nPhone.setNameMatched(true);
							nPhone.setNameHitIndex(getNameHitIndexes(nPhone));
							phoneList.add(nPhone);
						}else {
							int firstIndex = indexOfIgnoringDashes(subPhone.getNumber(), keys);
							if(firstIndex >= 0){
								subPhone.setPhoneMatched(true);
								subPhone.setNameMatched(false);
								subPhone.setSubLength(firstIndex);
								
								subPhone.setSearchKey(keys);
								subPhone.setNameHitIndex(null);
								subPhone.setLastHitIndex(keys.length());
								phoneList.add(subPhone);
							}
						}
					}
			}
		}
		return phoneList;
	}

	/**
	 * One char searches word starts, two chars try two word starts or one word prefix, and any
	 * other length, including zero, uses the native matcher. A miss clears the match flags.
	 */
	public static List<PhoneVO> matchPhones(Collection<PhoneVO> phones, String keys, boolean isInput){
		List<PhoneVO> phoneList = new ArrayList<PhoneVO>();
		if(phones != null && !phones.isEmpty()) {
			String hitIndex;
			int keyLength = keys.length();
			for(PhoneVO phone : phones){
				if(keyLength == 1)
					hitIndex =  matchNumberKeyWord(phone, keys);
				else if(keyLength == 2)
					hitIndex =  matchNumberKeyWordPrefix(phone, keys);
				else {
					// getNameHitIndexes only works on name-matched phones, so input mode marks the
					// phone before the native call.
					if(isInput){
						phone.setNameMatched(true);
					}
					hitIndex = matchPhoneVO(phone, keys);
				}
				
				if(hitIndex != null) {
					phone.setHitIndex(hitIndex);
					phone.setNameHitIndex(getNameHitIndexes(phone));
					phone.setSearchKey(keys);
					phoneList.add(phone);
				}else{
					phone.setNameMatched(false);
					phone.setPhoneMatched(false);
					phone.setNameHitIndex(null);
				}
			}
		}
		return phoneList;
	}
	
	public static List<ContactVO> searchContacts(HashSet<ContactVO> contacts ,String keys){
		List<ContactVO> contactList = new ArrayList<ContactVO>();  
		if(null != contacts && !contacts.isEmpty()) {
			// Blank keys after trimming return every contact in a new list; a null key throws
			// here.
			if(("").equals(keys.trim())){
				contactList.addAll(contacts);
			}else{
				contactList = collectContacts(contactList,contacts.iterator(), keys);
			}
		}
		return contactList;
	}
	
	public static List<ContactVO> filterContacts(List<ContactVO> contacts , String keys){
		List<ContactVO> contactList = new ArrayList<ContactVO>();  
		if(null != contacts && !contacts.isEmpty()) {
			if(("").equals(keys.trim())){
				// Blank keys return the caller's own list object, not a copy.
				contactList = contacts;
			}else{
				contactList = collectContacts(contactList,contacts.iterator(), keys);
			}
		}
		return contactList;
	}
	
	/**
	 * Name-matched phones continue their stored state with the char at charIndex, falling back to
	 * a number search; other phones are checked by number only. Returns null rather than an empty
	 * list for null or empty input.
	 */
	public static List<PhoneVO> refinePhones(List<PhoneVO> phones , String keys, int charIndex){
		if(phones == null || phones.isEmpty())
			return null;
		
		List<PhoneVO> phoneList = new ArrayList<PhoneVO>();  
		for(PhoneVO phone : phones){
			if(!phone.isNameMatched()) {
				int firstIndex = indexOfIgnoringDashes(phone.getNumber(), keys);
				if(firstIndex >= 0){
					phone.setPhoneMatched(true);
					phone.setNameMatched(false);
					phone.setSearchKey(keys);
					phone.setSubLength(firstIndex);
					phone.setLastHitIndex(keys.length());
					phone.setNameHitIndex(null);
					phoneList.add(phone);
				}
				continue;
			}
			
			PhoneVO nPhone = matchNumberKeyChar(phone, keys.charAt(charIndex), charIndex);
			if(nPhone != null) {
				nPhone.setNameMatched(true);
				// matchNumberKeyChar returns its argument, so phone and nPhone are the same
				// object.
				phone.setSearchKey(keys);
				nPhone.setNameHitIndex(getNameHitIndexes(nPhone));
				phoneList.add(nPhone);
			}else {
				int firstIndex = indexOfIgnoringDashes(phone.getNumber(), keys);
				if(firstIndex >= 0){
					phone.setPhoneMatched(true);
					phone.setNameMatched(false);
					phone.setSearchKey(keys);
					phone.setSubLength(firstIndex);
					phone.setLastHitIndex(keys.length());
					phone.setNameHitIndex(null);
					phoneList.add(phone);
				}
			}
		}
		return phoneList;
	}
	
	/**
	 * Adds matches to contactList and returns it. The uppercased key's first char picks the mode:
	 * a digit searches numbers, A–Z searches lookup-key words, anything else matches name letters
	 * in order. An empty key throws here.
	 */
	public static List<ContactVO> collectContacts(List<ContactVO> contactList, Iterator<ContactVO> iterator, String key){
		key = key.toUpperCase();
		int keyType = 0;
		char ch = key.charAt(0);
		if(ch >= '0' && ch <= '9')
			keyType = 0;
		else if(ch >= 'A' && ch <= 'Z')
			keyType = 1;
		else 
			keyType = 2;

		ContactVO contact;
		while(iterator.hasNext()) {
			contact = iterator.next();
			// A contact whose display name is exactly 'mycard' is never returned.
			if(contact.getDisplayName().equals("mycard")){
				continue;
			}
			UserMatchUtil.resetContact(contact);
			switch(keyType) {
			case 0://num key
				if(contact.getPhones()!=null && !contact.getPhones().isEmpty()){
					for(PhoneVO phone: contact.getPhones()){
						// Only the first phone whose number contains the key counts; its number,
						// location and index go on the contact.
						int index = indexOfIgnoringDashes(phone.getNumber(), key);
						if(index >= 0){
							contact.setAccountName(phone.getNumber());
							contact.setAccountType(phone.getLocation());
							contact.setLookup(key);
							contact.setVersion(index);
							contact.setTimesContacted(key.length());
							contact.setStarred(false);
							contact.setDeleted(true);
							contact.setHasPhoneNumber(false);
							contactList.add(contact);
							
							break;
						}
					}
				}
				
				break;
			case 1://text search
				if(key.length() == 1)
					contact = matchContactKeyWord(contact,key);
				else{
					// Two-letter keys use the prefix match; longer keys go char by char, stopping
					// at the first char without a hit.
					if(key.length() != 2) 
						for(int i = 0; i < key.length(); i++){
							// Any exception while matching counts as no match for this contact.
							try{
								contact = matchContactSubKeyChar(contact,key.charAt(i),i);
							}catch (Exception e) {
								contact = null;
							}
							if(contact == null)
								break;
						}
					else 
						contact = matchContactKeyWordPrefix(contact,key);
				}
				if(contact!=null){
					contact.setStarred(false);
					contact.setHasPhoneNumber(true);
					contact.setDeleted(false);
					contact.setLookup(key);
					contactList.add(contact);
				}
				break;
			default:
				for(int i = 0; i < key.length(); i++){//match from left to right until a char has no match
					contact = matchContactKeyChar(contact,key.charAt(i),i);
					if(contact == null) 
						break;
				}
				// Starred marks a letter match, so getContactHitIndexes returns raw name positions
				// for it.
				if(contact != null){
					contact.setStarred(true);
					contact.setHasPhoneNumber(false);
					contact.setDeleted(false);
					contactList.add(contact);
				}
			}
		}
		return contactList;
	}
	
	/**
	 * The char either starts a fresh hit at a word beginning at or after subLength, or continues
	 * an entry left by the previous char; null means neither. Example with number key ' AB CD ':
	 * 'A' gives match key ' B(0) ', hit index '0(0) ' and subLength 3. A following 'B' then
	 * continues 'B(0)' and unlocks, while a following 'C' starts a fresh hit at 3.
	 */
	private static PhoneVO matchNumberKeyChar(PhoneVO phone, char searchKey, int charIndex){
		String subKey, stringKey = String.valueOf(searchKey);
		
		// On first use without a reset, state starts empty and a trailing space makes the last
		// word end like the others.
		if(phone.getSubKey()==null) {
			phone.setSubKey("");
			phone.setLock(false);
			phone.setHitIndex("");
			phone.setNumberKey(phone.getNumberKey() + " ");
		}
		
		if(phone.getMatchKey() == null) {
			phone.setMatchKey("");
		}
		
		int subEnd = MAX_INDEX, maxIndex = 0, matchEnd = 0, matchStart =0;
		
		StringBuffer sb = new StringBuffer(); 
		StringBuffer sbHitIndex = new StringBuffer();
		
		int offset = phone.getSubLength();
		// Locked means the previous char hit no new word and left every continued word unfinished,
		// so only continuation is tried.
		if(!phone.isLock())
			while(true){
				int start = phone.getNumberKey().indexOf(" " + stringKey, offset);
				if(start < 0 || matchEnd < 0)
					break;
				matchEnd = phone.getNumberKey().indexOf(" ", start+1);
				if(matchEnd == -1)
					subKey = phone.getNumberKey().substring(start);
				else 
					subKey =phone.getNumberKey().substring(start, matchEnd);
				
				sbHitIndex.append(start).append("(").append(charIndex).append(")").append(" ");
				 
				// Words are visited in order, so subEnd and matchStart keep the first word hit.
				if(subEnd > matchEnd) {
					matchStart = start;
					subEnd = matchEnd;
				}
				if(maxIndex < start) {
					maxIndex = start;
				}
				
				if(subKey.length() > 1)
					sb.append(subKey.substring(2)).append("(").append(start).append(")").append(" ");
				offset = matchEnd;
			}
	
		int index = MAX_INDEX;
		int value = MAX_INDEX;
		offset = 0;
		matchEnd = 0;
		boolean isLock = (subEnd >= MAX_INDEX); 
		while(true){
			int start = phone.getMatchKey().indexOf(" " + stringKey, offset);
			if(start < 0 || matchEnd < 0)
				break;
			matchEnd = phone.getMatchKey().indexOf(" ", start+1);
			subKey = phone.getMatchKey().substring(start, matchEnd);
			int subValue = Integer.valueOf(subKey.substring(subKey.indexOf("(")+1, subKey.indexOf(")")));
			 
			if(index > matchEnd){
				value = subValue;
				index = matchEnd;
			}
			
			if(maxIndex < subValue) {
				maxIndex = subValue;
			}
			
			// An entry ' B(0)' is used up by 'B' and releases the lock; ' BC(0)' would leave 'C(0)
			// ' for the next char.
			if(subKey.substring(1,subKey.indexOf('(')).length()>1){
				sb.append(subKey.substring(2)).append(" ");
			}else
				isLock = false;
			offset = matchEnd;
		}//while  index store the end index of subKey
		
		if(index < MAX_INDEX){//value match
			phone.setLock(isLock);
		}
		
		if(index >= MAX_INDEX && subEnd >= MAX_INDEX)//neither sub key nor key char matched
			return null;
		else{
			phone.setMatchKey(" " + sb.toString());
			phone.setMaxHitIndex(maxIndex);
			//subKey or key char has at least one result
			if(subEnd < MAX_INDEX){//sub key matched
				phone.setHitIndex(phone.getHitIndex()+ sbHitIndex.toString());
				phone.setLastHitIndex(matchStart);
			}
			// The next fresh search starts at the end of the first word hit.
			if(index == MAX_INDEX && subEnd < MAX_INDEX){//only sub key matched
				phone.setSubLength(subEnd);
			}
			if(index < MAX_INDEX && subEnd == MAX_INDEX){//only key char matched
				//take the latest hit index as subLength
				phone.setLastHitIndex(value);
				// Moves the fresh search to the space after the continued word.
				if(value >= phone.getSubLength())
					phone.setSubLength(phone.getNumberKey().indexOf(" ", value+1));
				
				// Previous-char hits at other words are removed; '\b' stops '0(0)' from also
				// matching inside '10(0)'.
				Pattern pattern = Pattern.compile( "\\b\\d+\\(" + (charIndex-1) + "\\)");
				Matcher matcher = pattern.matcher(phone.getHitIndex());
				while(matcher.find()){
					if(value != Integer.valueOf(matcher.group().substring(0,matcher.group().indexOf("(")))){
						String replaceStr = matcher.group().replace("(", "\\(");
						replaceStr = replaceStr.replace(")", "\\)");
						phone.setHitIndex(phone.getHitIndex().replaceAll("\\b" + replaceStr, ""));
					}
				}
			}
			if(index < MAX_INDEX && subEnd < MAX_INDEX){//both hit
				phone.setLastHitIndex(matchStart);
				// subLength becomes the continued word's end or the first fresh word's end,
				// whichever is smaller; with no space after value it is subEnd.
				int searchLength = phone.getNumberKey().indexOf(" ", value+1);
				if (searchLength == -1)
					searchLength = MAX_INDEX;
				if (searchLength >= subEnd)
					searchLength = subEnd;
				phone.setSubLength(searchLength);
			}
			return phone;
		}
	}
	
	/**
	 * Clears every field the contact matchers use and sets note to the lookup key with a leading
	 * space, so word starts line up with lookup-key positions.
	 */
	private static ContactVO resetContact(ContactVO contact) {
		contact.setAccountType((String) null);
		contact.setAccountName((String) null);
		contact.setNote(" " +contact.getLookupKey());
		contact.setStarred(false);
		contact.setDeleted(false);
		contact.setHasPhoneNumber(false);
		
		contact.setVersion(0);
		contact.setRingtone("");
		contact.setTimesContacted(0);
		contact.setDirty(false);

		contact.setSourceId("");
		return contact;
	}
	
	private static ContactVO matchContactKeyChar(ContactVO contact, char searchKey, int charIndex){
		if(CheckUtil.isEmpty(contact.getName())){
			contact.setName("");
		}
		// The next char's search starts at this same index, not after it: 'AB' on 'xaby' finds 'A'
		// at 1, then searches for 'B' from 1 and finds it at 2.
		int index = contact.getName().toUpperCase().indexOf(searchKey, contact.getTimesContacted());
		if(index >= 0){
			contact.setTimesContacted(index);
			contact.setSourceId(contact.getSourceId() + " " + index + "(" + charIndex + ") ");
			contact.setStarred(true);
			contact.setHasPhoneNumber(false);
		}else 
			contact = null;
		return contact;
	}
	
	/**
	 * Tries a word starting with the first letter, then a later word starting with the second
	 * letter: 'AC' on 'AB CD' gives sourceId '0(0) 3(1)' and sortIndex 3. Failing that, it looks
	 * for one word starting with both letters, and returns null if there is none.
	 */
	private static ContactVO matchContactKeyWordPrefix(ContactVO contact, String searchKey) {
		String lookupKey = " " + contact.getLookupKey();
		int index = lookupKey.indexOf(" " + searchKey.charAt(0));
		if(index >= 0){
			// Only the first word starting with the first letter is tried; a miss falls through to
			// the whole-prefix search.
			int secondIndex = lookupKey.indexOf(" " + searchKey.charAt(1), index+1);
			if(secondIndex >= 0){
				contact.setStarred(true);
				contact.setDeleted(false);
				contact.setSortIndex(secondIndex);
				contact.setSourceId(index + "(0) " + secondIndex + "(1)");
			}else
				index = -1;
		}
		
		if(index < 0){
			index = lookupKey.indexOf(" " + searchKey);
			if(index >= 0){
				contact.setSortIndex(index);
				contact.setStarred(true);
				contact.setDeleted(false);
				contact.setSourceId(index + "(0)");
			}else 
				contact = null;
		}
		return contact;
	}
	
	/**
	 * Number-key counterpart of matchContactKeyWordPrefix that returns the tokens instead of
	 * storing them; flags change only on a hit.
	 */
	private  static String matchNumberKeyWordPrefix(PhoneVO phone, String searchKey) {
		int index = phone.getNumberKey().indexOf(" " + searchKey.charAt(0));
		if(index >= 0){
			int secondIndex = phone.getNumberKey().indexOf(" " + searchKey.charAt(1), index+1);
			if(secondIndex >= 0){
				phone.setNameMatched(true);
				phone.setPhoneMatched(false);
				phone.setMaxHitIndex(secondIndex);
				return  index + "(0) " + secondIndex + "(1)";
			}
		}
		
		index = phone.getNumberKey().indexOf(" " + searchKey);
		if(index >= 0){
			phone.setMaxHitIndex(index);
			phone.setNameMatched(true);
			phone.setPhoneMatched(false);
			return index + "(0)";
		}else 
			return null;
	}
	
	/**
	 * The remaining sub key becomes the whole number key, with no entries, lock or hits; no
	 * trailing space is added here.
	 */
	private static void resetPhone(PhoneVO phone) {
		phone.setSubLength(0);
		phone.setSubKey(phone.getNumberKey());
		phone.setMatchKey("");
		phone.setLock(false);
		phone.setHitIndex("");
		phone.setNameHitIndex(null);
		phone.setNameMatched(false);
		phone.setPhoneMatched(false);
	}
}
